/*
 * Null-tolerant conversions for form input: blank text becomes null or -1, non-positive numbers
 * become null, failed parses become null, and equality accepts nulls. MensajeValidacion collects
 * missing required fields and extra messages, then renders them as one text for display.
 */
package com.mp.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;

import com.mp.denuncias.R;

import java.util.ArrayList;
import java.util.List;

public class DataUtil {
	
	/**
	 * "  abc " gives "abc"; null, "" and "   " give null.
	 */
	public static String ifBlankReturnNullElseTrim(String value) {
		if (value != null && value.trim().length() != 0)
			return value.trim();
		return null;
	}
	
	/**
	 * value must not be null, since toString is called on it directly.
	 */
	public static String ifBlankReturnNullElseTrim(Editable value) {
		return ifBlankReturnNullElseTrim(value.toString());
	}
	
	/**
	 * "  42 " gives 42 and blank gives -1; non-numeric text throws NumberFormatException, and the
	 * text "-1" cannot be told apart from blank.
	 */
	public static int intIfBlankReturnNegativeOneElseInt(String value) {
		if (value != null && value.trim().length() > 0)
			return Integer.parseInt(value.trim());
		return -1;
	}
	
	public static int intIfBlankReturnNegativeOneElseInt(Editable value) {
		return intIfBlankReturnNegativeOneElseInt(value.toString());
	}
	
	public static long longIfBlankReturnNegativeOneElseLong(String value) {
		if (value != null && value.trim().length() > 0)
			return Long.parseLong(value.trim());
		return -1;
	}
	
	public static long longIfBlankReturnNegativeOneElseLong(Editable value) {
		return longIfBlankReturnNegativeOneElseLong(value.toString());
	}
	
	/**
	 * The test is value > 0, so 5 gives 5 while both 0 and -3 give null.
	 */
	public static Long ifLongSmallerThanZeroReturnNull(long value) {
		if(value > 0)
			return Long.valueOf(value);
		return null;
	}
	
	public static Integer ifIntegerSmallerThanZeroReturnNull(int value) {
		if(value > 0)
			return Integer.valueOf(value);
		return null;
	}
	
	/**
	 * No trimming is done, so " 7" gives null; null also gives null because the parse exception is
	 * caught.
	 */
	public static Integer ifNumberParseToIntegerElseNull(String value) {
		try {
			return Integer.parseInt(value);
		}
		catch(Exception exception) {
			return null;
		}
	}
	
	public static Long ifNumberParseToLongElseNull(String value) {
		try {
			return Long.parseLong(value);
		}
		catch(Exception exception) {
			return null;
		}
	}
	
	/**
	 * Non-blank input is returned untrimmed, so " a " stays " a "; null or blank gives "-----".
	 */
	public static String getValorDefectoStringVacio(String valor){
		String resultado = valor;
		if(ifBlankReturnNullElseTrim(valor) == null){
			resultado = "-----";
		}
		return resultado;
	}
	
	/**
	 * null and null gives true, "a" and null gives false, otherwise equals decides.
	 */
	public static boolean compareObjEquality(Object obj1, Object obj2) {
		return bothObjAreNull(obj1, obj2) ||
				bothObjAreNotNull(obj1, obj2) && obj1.equals(obj2);
	}
	
	public static boolean bothObjAreNotNull(Object obj1, Object obj2) {
		return obj1 != null && obj2 != null;
	}
	
	public static boolean bothObjAreNull(Object obj1, Object obj2) {
		return obj1 == null && obj2 == null;
	}
	
	
	/**
	 * Fluent builder; null entries are skipped, so they never count in tieneMensajes.
	 */
	public static class MensajeValidacion {
		private Context context;
		private List<String> valoresRequeridos;
		private List<String> mensajesExtra;
		
		public MensajeValidacion(Context context) {
			this.context = context;
			this.valoresRequeridos = new ArrayList<String>();
			this.mensajesExtra = new ArrayList<String>();
		}
		
		public MensajeValidacion agregarRequerido(String valorRequerido) {
			if(valorRequerido != null)
				valoresRequeridos.add(valorRequerido);
			return this;
		}
		
		public MensajeValidacion agregarMensajeExtra(String mensajeExtra) {
			if(mensajeExtra != null)
				mensajesExtra.add(mensajeExtra);
			return this;
		}
		
		public boolean tieneMensajes() {
			return valoresRequeridos.size() > 0 || mensajesExtra.size() > 0;
		}
		
		@Override
		public String toString() {
			StringBuilder resultado = new StringBuilder();
			if(valoresRequeridos.size() > 0) {
				resultado.append(context.getString(R.string.validacion_error_requeridos));
				for(String value : valoresRequeridos)
					resultado.append("\n * ").append(value);
			}
			
			if(mensajesExtra.size() > 0) {
				if(valoresRequeridos.size() > 0)
					resultado.append("\n\n");
				resultado.append(TextUtils.join("\n\n", mensajesExtra));
			}
			return resultado.toString();
		}
	}
}
