package com.mp.custom_components.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mp.activity.denuncia.FragmentTabFaqsCorrupcion;
import com.mp.activity.denuncia.FragmentTabFaqsExtorsiones;
import com.mp.activity.denuncia.FragmentTabFaqsVcm;

/**
 * Pager for the three FAQ tabs; none of them receives arguments.
 */
public class TabsPagerAdapterFaqs extends FragmentStatePagerAdapter {

    CharSequence titulos[];//Título de las pestañas.

    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();//Array para almancenar los fragmentos seleccionados.

    public TabsPagerAdapterFaqs(FragmentManager fm, CharSequence[] titles) {
        super(fm);
        this.titulos = titles;
    }

    /**
     * Método para escojer la página que aparece seleccionada y cargarse
     */
    @Override
    public Fragment getItem(int position) {

        // Any position beyond 2 gets a plain Fragment, so titles should hold three entries.
        Fragment fr = new Fragment();

        switch (position) //Dependiendo la página seleccionada se carga un fragmento
        {
            case 0:
                fr = new FragmentTabFaqsVcm();
                break;
            case 1:
                fr = new FragmentTabFaqsExtorsiones();
                break;
            case 2:
                fr = new FragmentTabFaqsCorrupcion();
                break;
        }

        return fr;
    }

    /**
     * Método para cargar el título de cada pestaña
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titulos[position];
    }

    /**
     * Método para obtener el número de fragmentos a cargar.
     */
    @Override
    public int getCount() {
        return titulos.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Records whatever fragment super returns, including one restored from saved state.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Cleared before super destroys the page; getRegisteredFragment returns null for pages
        // that are not alive.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

}
