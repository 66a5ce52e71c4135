package com.mp.custom_components.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager que toma la altura de su página actual.
 */
public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // La primera medida crea las páginas; las páginas quedan una al lado de otra, así que la
        // actual es la que está en la posición x de getCurrentItem().
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int ancho = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int izquierda = getCurrentItem() * (ancho + getPageMargin());
        View pagina = null;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View hijo = getChildAt(i);
            if (pagina == null || hijo.getLeft() - getPaddingLeft() == izquierda)
                pagina = hijo;
        }
        if (pagina != null) {
            pagina.measure(MeasureSpec.makeMeasureSpec(ancho, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    pagina.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }
}
