/*
 * Helpers that hide the soft keyboard and adjust focus for spinners, edit texts and container
 * views, each by installing a listener or by calling InputMethodManager.
 */
package com.mp.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;

public class ViewUtil {

    /**
     * Making each spinner focusable lets focus land on it, and the focus listener then opens its
     * dropdown through performClick; any earlier focus listener is replaced.
     */
    public static void arreglarEnfoqueSpinners(Spinner... spinners) {
        for (Spinner s : spinners) {
            s.setFocusable(true);
            s.setFocusableInTouchMode(true);
            s.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        v.performClick();
                }
            });
        }
    }

    public static void ocultarTeclando(Context context, IBinder windowToken) {
        // Any exception, including one from a null manager, is swallowed, so hiding the keyboard
        // never interrupts the caller.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    public static void ocultarTeclando(Activity activity) {
        if (activity.getCurrentFocus() != null)
            ViewUtil.ocultarTeclando(activity, activity.getCurrentFocus().getWindowToken());
    }

    public static void ocultarTeclando(View v) {
        ViewUtil.ocultarTeclando(v.getContext(), v.getWindowToken());
    }

    /**
     * The listener ignores hasFocus, so the keyboard is hidden both when the field gains focus and
     * when it loses it.
     */
    public static void ocultarTecladoEditText(EditText... editTexts) {
        for (EditText editText : editTexts)
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    ocultarTeclando(v);
                }
            });
    }

    public static void ocultarTecladoOnTouchView(View contenedor) {
        contenedor.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(final View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        ocultarTeclando(v);
                        break;
                }
                // Returning true consumes every touch, so the container's default touch handling
                // does not run; ACTION_UP calls performClick so its click listener still gets
                // clicks.
                return true;
            }
        });
    }
}
