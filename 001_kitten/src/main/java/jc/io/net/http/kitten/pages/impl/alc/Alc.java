package jc.io.net.http.kitten.pages.impl.alc;

import java.io.InputStream;
import java.text.DecimalFormat;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.stream.JcUInputStream;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

/**
 * Page for /alc/ that echoes the form values into the alc.html template and, for positive beers
 * and weight, appends a blood alcohol estimate by the Widmark formula.
 */
public class Alc implements KittenPageIf {

	@Override
	public String[] getHandledPages() {
		return new String[] { "/alc/" };
	}

	@Override
	public boolean handleRequest(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost) throws Exception {
		final String beerOpt = pRequest.getParameters().getValue("beers").toString();
		final String weightOpt = pRequest.getParameters().getValue("weight").toString();
		final String genderOpt = pRequest.getParameters().getValue("gender").toString();
		final String heightOpt = pRequest.getParameters().getValue("height").toString();
		final String ageOpt = pRequest.getParameters().getValue("age").toString();
		final StringBuilder sb = new StringBuilder();
		try (InputStream res = this.getClass().getResourceAsStream("alc.html")) {
			String content = JcUInputStream.readAllString(res);
			// Every request value is escaped before it replaces its placeholder, since the
			// template is sent as html.
			content = content.replace("@@beers@@", escapeHtml(beerOpt));
			content = content.replace("@@weight@@", escapeHtml(weightOpt));
			content = content.replace("@@gender@@", escapeHtml(genderOpt));
			// Only the exact values "man" and "woman" preselect an option; any other value leaves
			// both unselected.
			content = content.replace("@@manselected@@", "man".equals(genderOpt) ? "selected" : "");
			content = content.replace("@@womanselected@@", "woman".equals(genderOpt) ? "selected" : "");
			content = content.replace("@@height@@", escapeHtml(heightOpt));
			content = content.replace("@@age@@", escapeHtml(ageOpt));
			sb.append(content);
		}

		try {
			// A non-numeric beers or weight value throws NumberFormatException and shows the red
			// error line below the form instead of the results.
			final float beers = Float.parseFloat(beerOpt);
			final float weight = Float.parseFloat(weightOpt);
			
			
			// Zero or negative input skips the calculation, which also keeps the division by
			// weight from reaching zero.
			if (beers > 0 && weight > 0) {

				/* Widmark Formula:
				Ethol-Grammes / (Bodyweight * Bodyfluids-Factor) = Promille
				
				Ethol-Grammes come from volume and Volume-% of the drink:
					Ml * V-% / 100 = Ml of alc
					1ml of alc weighs 0.8g -> Ml*0.8=g of Ethol
						
				(Default) Body Fluids:
					Man: 0.68
					Woman: 0.55	
				*/
				
				sb.append("<h3>Input:</h3>");
				sb.append("Beers (0.5l * 5%): " + beers + "<br />\r\n");
				sb.append("Weight: " + weight + "<br />\r\n");
				sb.append("Gender: " + escapeHtml(genderOpt) + "<br />\r\n");
								

				/**** Widmark Start ****/

				final float alcGramPerCcm = 0.8f;				
				final DecimalFormat df = new DecimalFormat("#.##");

				// compute beer g Ethol
				final float beersMls = beers * 500f; // 0.5l per beer
				// Beers are always counted as 0.5l at 5 vol-%, so 2 beers give 1000 ml, 50 ml
				// alcohol and 40 g alcohol.
				final float beersVolPerc = 5f; // 5 vol-% per beer
				final float beersAlcMls = beersMls * beersVolPerc / 100f; // compute Alc Ml from Vol-%				
				final float beersAlcGramms = beersAlcMls * alcGramPerCcm; // reduce Alc Ml to Alc g

				float alcGramms = 0f;
				alcGramms  += beersAlcGramms;

				sb.append("Statistics:<br />\r\n");
				sb.append("Beer ml: " + beersMls + "<br />\r\n");
				sb.append("Beer vol-%: " + (beersVolPerc ) + "<br />\r\n");
				sb.append("Beer Alc ml: " + beersAlcMls + "<br />\r\n");
				sb.append("Beer Alc g: " + beersAlcGramms + "<br />\r\n");


				// compute body fluids
				sb.append("<h3>Widmark:</h3>");
				// Any gender other than "man" uses the woman factor 0.55.
				final float waterPart = "man".equals(genderOpt) ? 0.68f : 0.55f;
				sb.append("Body fluids (%): " + waterPart + "<br />\r\n");
				sb.append("Body fluids (l): " + weight * waterPart + "<br />\r\n");

				// compute promille

				final float promille = alcGramms / (weight * waterPart);
				// Example: 40 g alcohol at 80 kg as man gives 40 / (80 * 0.68) = 0.74 promille.
				sb.append("Promille: " + df.format(promille) + "<br />\r\n");
				sb.append( /* bold */
						"<b>Digestion Corrected Promille: " + df.format(promille * 0.7) + "-" + df.format(promille * 0.9) + "</b>" + "<br />\r\n"
						);
				/**** Widmark End ****/
				
				/**** Seidl Start ****/
				
				sb.append("<h3>Seidl:</h3>");
				
			}
	
		} catch (final NumberFormatException | NullPointerException e) {
			// The exception text is escaped because it can hold the raw request value that failed
			// to parse.
			sb.append("<font color='red'>Damn! " + escapeHtml(String.valueOf(e)) + "</font>");
		}

		pResponse.write_setOk_setHtml(sb.toString());
		return true;
	}

	// makes request values safe for output inside the html page
	private static String escapeHtml(final String pText) {
		// A missing value gives an empty string, so the form shows empty.
		if (pText == null) return "";
		return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

}
