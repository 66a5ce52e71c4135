/*
 * Factory helpers for dialogs. The alert methods return builders that the caller must still show,
 * and the pickers are created unshown and seeded from a Calendar. crearFenomenoDialog sizes a
 * custom-layout dialog to the activity's visible area. The listener interfaces carry the user's
 * choice back to the caller.
 */
package com.mp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.mp.denuncias.R;

import java.util.Calendar;

public class DialogoUtil {

	/**
	 * Not cancelable, so the dialog can only be closed through OK; onOkListener must not be null.
	 */
	public static AlertDialog.Builder mostrarAlertaOK(Activity activity, String titulo, String mensaje, final OnOkListener onOkListener) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder( activity );
		alertBuilder.setTitle( titulo );
		alertBuilder.setMessage( mensaje );
		alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				onOkListener.onOk();
			}
		});
		alertBuilder.setCancelable( false );
		return alertBuilder;
	}

	/**
	 * Cancelable by default, so back or an outside tap dismisses it without calling either
	 * listener.
	 */
	public static AlertDialog.Builder mostrarAlertaConfirmacion(Activity activity, String titulo, String mensaje, final OnOkListener onOkListener, final OnCancelListener onCancelListener) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder( activity );
		alertBuilder.setTitle(titulo);
		alertBuilder.setMessage(mensaje);
		alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				onOkListener.onOk();
			}
		});
		alertBuilder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				onCancelListener.onCancel();
			}
			
		});
		return alertBuilder;
	}

	/**
	 * Calendar.MONTH is 0-based, as DatePickerDialog expects, so it is passed unchanged.
	 */
	public static DatePickerDialog crearDatePicker(Activity activity, Calendar currentDate, DatePickerDialog.OnDateSetListener onDateSetListener) {
		int year = currentDate.get(Calendar.YEAR);
		int month = currentDate.get(Calendar.MONTH);
		int day = currentDate.get(Calendar.DAY_OF_MONTH);
		return new DatePickerDialog(activity, onDateSetListener, year, month, day);
	}

	public static TimePickerDialog crearTimePicker(Activity activity, Calendar currentDate, TimePickerDialog.OnTimeSetListener onDateSetListener) {
		int hour = currentDate.get(Calendar.HOUR_OF_DAY);
		int minute = currentDate.get(Calendar.MINUTE);
		// The final true selects 24-hour mode.
		return new TimePickerDialog(activity, onDateSetListener, hour, minute, true);
	}

	/**
	 * Returned unshown; the listener gets the DatePicker's 0-based month and a 24-hour hour, and
	 * the dialog closes only after the set button calls it.
	 */
	public static AlertDialog crearDateTimePicker(Activity activity, Calendar currentDate, final OnDateTimeSetListener onDateTimeSetListener) {
		final View dialogView = View.inflate(activity, R.layout.dialog_date_time_picker, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

		int year = currentDate.get(Calendar.YEAR);
		int month = currentDate.get(Calendar.MONTH);
		int day = currentDate.get(Calendar.DAY_OF_MONTH);
		int hour = currentDate.get(Calendar.HOUR_OF_DAY);
		int minute = currentDate.get(Calendar.MINUTE);
		
		final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.ddtp_date_picker);
		datePicker.updateDate(year, month, day);
		final TimePicker timePicker = (TimePicker) dialogView.findViewById(R.id.ddtp_time_picker);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);

		dialogView.findViewById(R.id.ddtp_date_time_set).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDateTimeSetListener.onDateTimeSet(datePicker.getYear(), datePicker.getMonth(),
						datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
				alertDialog.dismiss();
			}
		});

		alertDialog.setView(dialogView);
		return alertDialog;

	}
	
	public static Dialog crearFenomenoDialog(Activity activity, String titulo, int layoutId) {
		Dialog dlog = new Dialog( activity );
		// Keeps the soft keyboard hidden when the dialog first appears.
		dlog.getWindow().setSoftInputMode( LayoutParams.SOFT_INPUT_STATE_HIDDEN );
		dlog.setTitle(titulo);
		dlog.setContentView(layoutId);
		Rect displayRectangle = new Rect();
	    Window window = activity.getWindow();
	    window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
		// Width is 97% of the visible frame, multiplied before dividing: 1080 px gives 104760 /
		// 100 = 1047 px.
		dlog.getWindow().setLayout( displayRectangle.width() *97 /100, LayoutParams.WRAP_CONTENT);
		// An outside tap no longer closes it; the back key still can.
		dlog.setCanceledOnTouchOutside(false);
		return dlog;
	}

	public interface OnOkListener {
		void onOk();
	}

	public interface OnCancelListener {
		void onCancel();
	}

	public interface OnDateTimeSetListener {
		void onDateTimeSet(int year, int month, int day, int hour, int minute);
	}
}
