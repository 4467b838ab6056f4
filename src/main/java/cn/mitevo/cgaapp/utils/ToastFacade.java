/*
 * Forwards short and long toast requests to ToastHelper unchanged.
 */
package cn.mitevo.cgaapp.utils;

public class ToastFacade {
	public static void showToast(String text){
		ToastHelper.showToast(text);
	}
	public static void showLongToast(String text){
		ToastHelper.showLongToast(text);
	}

}
