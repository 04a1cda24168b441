/*
 * Serves the root path "/" with a small HTML page that links to the table of contents and shows
 * when the running JVM started.
 */
package jc.io.net.http.kitten.pages.impl;

import java.lang.management.ManagementFactory;
import java.util.Date;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class Index implements KittenPageIf {
  @Override public String[] getHandledPages() {return new String[] {"/"};}

  @Override public boolean handleRequest(final JcHttpKitten pKitten, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final VHost pVhost) throws Exception {
    final StringBuilder sb = new StringBuilder();

    sb.append("<h1>Hello World x!</h1>\n");
    sb.append("<a href='/toc'>Table of Contents</a><br />\n");
    // The start time comes from the runtime MXBean in epoch milliseconds and is printed through
    // Date.toString in the server's default time zone.
    sb.append("<p>Info: System start was at "+new Date(ManagementFactory.getRuntimeMXBean().getStartTime())+"</p>");

    pResponse.write_setOk_setHtml(sb.toString());
    // Always returns true, since this page answers every request passed to it.
    return true;
  }
}
