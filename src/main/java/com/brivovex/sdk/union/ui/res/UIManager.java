/*
 * Turns resource names into int ids of the running app at run time and converts between dp and
 * pixels. Most getters pass the name, a fixed type string and the app's package name to
 * Resources.getIdentifier, which returns 0 when nothing matches. The two styleable getters instead
 * read fields of the generated R class through getResourceId, since styleable entries exist only
 * as R fields, not as a type getIdentifier looks up.
 */
package com.brivovex.sdk.union.ui.res;

import android.content.Context;

import java.lang.reflect.Field;

public class UIManager {

	/**
	 * Finds the host package's generated R class by reflection. It then searches the nested class
	 * named clsName for a public static field called inName. It returns null when the class,
	 * nested class or field is not found, or when any reflection step throws.
	 */
	@SuppressWarnings("unchecked")
	private static Object getResourceId(Context context, final String inName, final String clsName) {
		String packageName = context.getPackageName();
		String rClassName = packageName + ".R";
		Object ret = null;
		try {
			// The class name comes from getPackageName, the application id; if the R class lives
			// in a different Java package, forName fails and null is returned.
			Class rClass = Class.forName(rClassName);
			// getClasses lists only public member classes, matched here by simple name, for
			// example "styleable".
			Class<?>[] typeClasses = rClass.getClasses();
			for(Class<?> typeClass : typeClasses){
				String  typeName =typeClass.getSimpleName();
				if(typeName.equals(clsName)){
					Field[] fields = typeClass.getFields();
					for(Field field : fields){
						String fieldName = field.getName();
						if(fieldName.equals(inName)){
							System.out.println(fieldName);
							// R fields are static, so get(null) reads the value: a boxed Integer
							// for an attribute index or an int[] for a styleable array.
							ret = field.get(null);
							return ret;
						}
						
					} } }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;


	}

	public static int getStyleable (Context context, String inName) {
		// A null lookup makes the unboxing throw NullPointerException, unlike the
		// getIdentifier-based getters, which return 0.
		return (Integer) getResourceId(context, inName, "styleable");
	}

	public static int[] getStyleableArray (Context context, String inName) {
		return (int[]) getResourceId(context, inName, "styleable");
	}

	public static int getArrayRes(Context context, String inName) {
		return context.getResources().getIdentifier(inName, "array", context.getPackageName());
	}
	public static int getID(Context context, String inName) {
		return context.getResources().getIdentifier(inName, "id", context.getPackageName());
	}
	public static int getLayout(Context context, String inName) {
		return context.getResources().getIdentifier(inName, "layout", context.getPackageName());
	}

	public static int getAttr(Context context, String inName) {
		return context.getResources().getIdentifier(inName, "attr", context.getPackageName());
	}

	public static int getColor(Context context, String inName) {
		return context.getResources().getIdentifier(inName, "color", context.getPackageName());
	}

	public static int getDimen(Context context, String inName) {
		return context.getResources().getIdentifier(inName, "dimen", context.getPackageName());
	}	


	public static int getDrawable(Context context, String inName) {
		return context.getResources().getIdentifier(inName, "drawable", context.getPackageName());
	}
	
	public static int getRaw(Context context, String inName) {
		return context.getResources().getIdentifier(inName, "raw", context.getPackageName());
	}
	
	public static int getMenu(Context context, String inName) {
		return context.getResources().getIdentifier(inName, "menu", context.getPackageName());
	}
	
	
	public static int getString(Context context, String inName) {
		return context.getResources().getIdentifier(inName, "string", context.getPackageName());
	}

	public static int getStyle(Context context, String inName) {
		return context.getResources().getIdentifier(inName, "style", context.getPackageName());
	}

	/**
	 * 根据屏幕的分辨率，将将dip或dp转为px
	 * 
	 * @param context
	 * @param dip  未转化的像素值
	 * @return   转换之后的像素值
	 */
	public static int dip2px(Context context, float dip) {  
		final float scaleValue = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to nearest: 11 dp at density 1.5
		// gives 16.5 + 0.5 = 17 px.
		return (int) (dip * scaleValue + 0.5f);
	}

	/**
	 * 根据屏幕的分辨率，将将px转为dip或dp
	 * 
	 * @param context
	 * @param px   未转化的像素值
	 * @return  转换之后的像素值
	 */
	public static int px2dip(Context context, float px) {
		final float scaleValue = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 25 px at density 2.0 gives 12.5 + 0.5 = 13 dp.
		return (int) (px / scaleValue + 0.5f);
	}

}
