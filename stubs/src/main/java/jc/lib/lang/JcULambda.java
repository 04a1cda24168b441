/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang;

public class JcULambda {

	public interface JcGenericLambdaTest<T> {
		boolean run(T pT);
	}

	public interface JcLambda_T<T> {
		void run(T pT);
	}

	public interface JcLambda_TrT<T> {
		T run(T pT);
	}

	public interface JcLambda_TrU<T, U> {
		U run(T pT);
	}

}
