/*
 * Computes age in whole years and converts between Date and text in fixed patterns. The patterns
 * live in shared static SimpleDateFormat instances using the default locale. Parse methods return
 * null when the text does not match, and format methods return the formatted text directly.
 */
package com.mp.util;

import android.text.Editable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	
	/**
	 * Subtracts calendar years, then takes one off when this year's birthday has not yet come;
	 * fechaNac must not be null.
	 */
	public static int calcularEdad(Date fechaNac) {

        Calendar fechaNacimiento = Calendar.getInstance();

        // Se crea un objeto con la fecha actual
        Calendar fechaActual = Calendar.getInstance();

        // Se asigna la fecha recibida a la fecha de nacimiento.
        fechaNacimiento.setTimeInMillis( fechaNac.getTime() );
        // Se crea un objeto con la fecha actual
        fechaActual.setTimeInMillis(System.currentTimeMillis());

        // Se restan la fecha actual y la fecha de nacimiento
        int año =  fechaActual.get(Calendar.YEAR) - fechaNacimiento.get( Calendar.YEAR);
        // The two +1 terms cancel, so this is the plain month difference.
        int mes =  fechaActual.get(Calendar.MONTH)+1 -( fechaNacimiento.get( Calendar.MONTH )+1);
        int dia =  fechaActual.get(Calendar.DATE) - fechaNacimiento.get( Calendar.DATE);

        // Se ajusta el año dependiendo el mes y el día
        if(mes<0 || (mes==0 && dia<0))
                año--;

        // Example: born on day 15 of month 3, today day 10 of month 3 with a year difference of
        // 24; mes is 0 and dia is -5, so 23 is returned.
        return año;
    }

	
	
	/**
	 * SimpleDateFormat is lenient by default, so parsing "32/01/..." rolls over to February 1
	 * instead of failing.
	 */
	private static DateFormat ddMMYYYYFormat = new SimpleDateFormat("dd/MM/yyyy" , Locale.getDefault());
	private static DateFormat ddMMYYYYHHmmFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm" , Locale.getDefault());
	private static DateFormat yyyy_MM_ddHHmmFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm" , Locale.getDefault());
	private static DateFormat hhmmFormat = new SimpleDateFormat("HH:mm" , Locale.getDefault());
	private static DateFormat yyyy_MM_ddHHmmssFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" , Locale.getDefault());
	private static DateFormat yyyy_MM_ddFormat = new SimpleDateFormat("yyyy-MM-dd" , Locale.getDefault());
	private static DateFormat HHmmssFormat = new SimpleDateFormat("HH:mm:ss" , Locale.getDefault());
	private static DateFormat ddMMYYYYHHmmssFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss" , Locale.getDefault());
	
	/**
	 * Tries to parse a string date in "dd/MM/yyyy"
	 * @param date the date string
	 * @return null if it cannot convert, parsed Date otherwise
	 */
	public static Date parsearddMMYYYY(String date) {
		try {
			// Only ParseException is caught; a null string is not handled here.
			return ddMMYYYYFormat.parse(date);
		}
		catch(ParseException parseException) {
			return null;
		}
	}
	
	public static String formatearddMMYYYY(Date date) {
		return ddMMYYYYFormat.format(date);
	}

	/**
	 * date must not be null, since toString is called on it.
	 */
	public static Date parsearddMMYYYY(Editable date) {
		return parsearddMMYYYY(date.toString());
	}
	
	public static String formatearddMMYYYYHHmm(Date date) {
		return ddMMYYYYHHmmFormat.format(date);
	}
	
	public static Date parsearddMMYYYYHHmm(String date) {
		try {
			return ddMMYYYYHHmmFormat.parse(date);
		}
		catch(ParseException parseException) {
			return null;
		}
	}


    public static String formatearyyyy_MM_ddHHmm(Date date) {
        return yyyy_MM_ddHHmmFormat.format(date);
    }

    public static String formatearyyyy_MM_ddHHmmss(Date date) {
        return yyyy_MM_ddHHmmssFormat.format(date);
    }
	
	public static Date parsearyyyy_MM_ddHHmm(String date) {
		try {
			return yyyy_MM_ddHHmmFormat.parse(date);
		}
		catch(ParseException parseException) {
			return null;
		}
	}
	
	public static String formatearHHmm(Date date) {
		return hhmmFormat.format(date);
	}
	
	public static Date parsearHHmm(String time) {
		try {
			// The result carries only the time, on the epoch day in the default time zone.
			return hhmmFormat.parse(time);
		}
		catch(ParseException parseException) {
			return null;
		}
	}
	
	public static String formatearyyyy_MM_dd(Date date){
		return yyyy_MM_ddFormat.format(date);
	}
	
	public static String formatearHHmmss(Date date){
		return HHmmssFormat.format(date);
	}
	
	public static String formateardd_MM_yyyyHHmmss(Date date){
		return ddMMYYYYHHmmssFormat.format(date);
	}
	
}
