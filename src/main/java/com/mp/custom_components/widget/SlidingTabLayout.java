/*
 * setViewPager fills a LinearLayout with one clickable TextView per adapter page, so child index
 * equals page position; a click moves the ViewPager, and a page change scrolls the strip and
 * redraws. dispatchDraw paints a bar under the current tab. Set the distribution mode and the
 * background before setViewPager, since they are applied only when tabs are built, and set a
 * TabColorizer before the first draw.
 */
package com.mp.custom_components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tira horizontal de pestañas con los títulos de las páginas de un ViewPager: un toque cambia de
 * página y la pestaña marcada (una línea del color que da el TabColorizer) sigue al ViewPager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private final LinearLayout tiraPestanas;
    private final Paint pintura = new Paint();
    private ViewPager viewPager;
    private TabColorizer tabColorizer;
    private boolean distribuirUniforme;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip fill the width when the tabs are narrower, so weighted tabs have space to
        // share.
        setFillViewport(true);
        tiraPestanas = new LinearLayout(context);
        addView(tiraPestanas, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        distribuirUniforme = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Clearing first makes a second call replace the tabs instead of appending to them.
        tiraPestanas.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 12 dp in pixels; at density 2.0 that is 24 px.
        int relleno = (int) (12 * getResources().getDisplayMetrics().density);
        // Texto blanco sobre un fondo oscuro, negro si no.
        int fondo = getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor() : Color.WHITE;
        // The weights sum to 1000, so 128000 is a brightness of 128 on the 0-255 scale; for
        // #336699 the sum is 15249 + 59874 + 17442 = 92565, giving white text. A background that
        // is not a ColorDrawable counts as white, so its text is black.
        int colorTexto = Color.red(fondo) * 299 + Color.green(fondo) * 587 + Color.blue(fondo) * 114 < 128000 ? Color.WHITE : Color.BLACK;
        // The pager needs its adapter before this call, since getAdapter is used directly.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView pestana = new TextView(getContext());
            pestana.setText(adapter.getPageTitle(i));
            pestana.setGravity(Gravity.CENTER);
            pestana.setTextColor(colorTexto);
            pestana.setPadding(relleno, relleno, relleno, relleno);
            final int posicion = i;
            pestana.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(posicion);
                }
            });
            // Width 0 with weight 1 splits the width equally; otherwise each tab is as wide as its
            // title.
            tiraPestanas.addView(pestana, distribuirUniforme
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                smoothScrollTo(tiraPestanas.getChildAt(position).getLeft(), 0);
                invalidate();
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Skips drawing when no pager is set or the current item has no tab, such as after the
        // adapter grew.
        if (viewPager == null || viewPager.getCurrentItem() >= tiraPestanas.getChildCount())
            return;
        int posicion = viewPager.getCurrentItem();
        View pestana = tiraPestanas.getChildAt(posicion);
        pintura.setColor(tabColorizer.getIndicatorColor(posicion));
        int grosor = (int) (3 * getResources().getDisplayMetrics().density);
        canvas.drawRect(pestana.getLeft(), getHeight() - grosor, pestana.getRight(), getHeight(), pintura);
    }
}
