/*
 * Provides a pager for reports already sent, creating one fragment per tab position from 0 to 5.
 * Only the alert tab at position 5 receives arguments: the alert type under the key "TIPO_ALERTA".
 * The number of titles sets the number of pages. instantiateItem and destroyItem keep
 * registeredFragments matching the pages the pager currently holds, so getRegisteredFragment
 * returns a live page or null.
 */
package com.mp.custom_components.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mp.activity.denuncia.FragmentListadoFenomenos;
import com.mp.activity.denuncia.FragmentListadoReportesAlertas;
import com.mp.activity.denuncia.FragmentListadoReportesElectorales;
import com.mp.activity.denuncia.FragmentListadoReportesEmpleados;
import com.mp.activity.denuncia.FragmentReportesRealizados;
import com.mp.activity.denuncia.FragmentTabReportesVcm;
import com.mp.util.IConstant;

public class TabsPagerAdapterReportesEnviados extends FragmentStatePagerAdapter {

    CharSequence titulos[];//Título de las pestañas.

    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();//Array para almancenar los fragmentos seleccionados.

    public TabsPagerAdapterReportesEnviados(FragmentManager fm, CharSequence[] titles) {
        super(fm);
        this.titulos = titles;
    }

    /**
     * Método para escojer la página que aparece seleccionada y cargarse
     */
    @Override
    public Fragment getItem(int position) {

        // Returned unchanged for any position above 5 or below 0, without arguments.
        Fragment fr = new Fragment();


        switch (position) //Dependiendo la página seleccionada se carga un fragmento
        {
            case 0:
                fr = new FragmentTabReportesVcm();
                break;
            case 1:
                fr = new FragmentReportesRealizados();
                break;
            case 2:
                fr = new FragmentListadoFenomenos();
                break;
            case 3:
                fr = new FragmentListadoReportesEmpleados();
                break;
            case 4:
                fr = new FragmentListadoReportesElectorales();
                break;
            case 5:
                Bundle b = new Bundle();
                // The list fragment receives this alert-type constant as its argument before the
                // pager attaches it.
                b.putInt("TIPO_ALERTA", IConstant.mp_tipo_alerta.isabel_claudina.getConstant());
                fr = new FragmentListadoReportesAlertas();
                fr.setArguments(b);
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
        // Registration happens here rather than in getItem, because a restored fragment never
        // passes through getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The map entry is removed before the page is destroyed, so callers never receive a
        // fragment the pager has already released.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * null for any position that is not currently instantiated.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

}
