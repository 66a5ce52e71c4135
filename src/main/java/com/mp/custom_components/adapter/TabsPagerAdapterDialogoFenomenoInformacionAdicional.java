/*
 * Provides a pager for additional phenomenon information. Position 0 shows the residence tab and
 * position 1 the event tab. Every page gets a new Bundle that carries the shared fenomeno object,
 * and the number of titles sets the number of pages. Pages are registered in instantiateItem and
 * removed in destroyItem, so the typed getters hand callers the tab instances currently alive, or
 * null.
 */
package com.mp.custom_components.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mp.activity.denuncia.FragmentTabFenomenoHechoInfoAdicional;
import com.mp.activity.denuncia.FragmentTabFenomenoResidenciaInfoAdicional;
import com.mp.util.IConstant;
import com.mp.wrp.Fenomeno;

public class TabsPagerAdapterDialogoFenomenoInformacionAdicional extends FragmentStatePagerAdapter {

    private CharSequence titulos[];//Título de las pestañas.
    private Fenomeno fenomeno;
    protected SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();//Array para almancenar los fragmentos seleccionados.

    public TabsPagerAdapterDialogoFenomenoInformacionAdicional(FragmentManager fm, CharSequence[] titles, Fenomeno fenomeno) {
        super(fm);
        this.titulos = titles;
        this.fenomeno = fenomeno;
    }

    /**
     * Método para escojer la página que aparece seleccionada y cargarse
     */
    @Override
    public Fragment getItem(int position) {

        // Any position outside 0 and 1 keeps this plain Fragment, which still gets the fenomeno
        // argument.
        Fragment fr = new Fragment();

        switch (position) //Dependiendo la página seleccionada se carga un fragmento
        {
            case 0:
                fr = new FragmentTabFenomenoResidenciaInfoAdicional();
                break;
            case 1:
                fr = new FragmentTabFenomenoHechoInfoAdicional();
                break;
        }

        // Needed before the put below, since getArguments() returns null until a Bundle has been
        // set.
        fr.setArguments(new Bundle());

        fr.getArguments().putSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name(), fenomeno);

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
        // Registers whatever the superclass returns, whether newly built by getItem or restored
        // from saved state.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Unregistering first means getRegisteredFragment returns null for a page once it is
        // destroyed.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    public FragmentTabFenomenoResidenciaInfoAdicional getFragmentTabFenomenoResidenciaInfoAdicional() {
        try
        {
            // null when the page is not registered or when position 0 holds a fragment of another
            // type.
            return (FragmentTabFenomenoResidenciaInfoAdicional) getRegisteredFragment(0);
        } catch (Exception e) {
            return null;
        }
    }

    public FragmentTabFenomenoHechoInfoAdicional getFragmentTabFenomenoHechoInfoAdicional() {
        try
        {
            // Same rule as the residence getter, applied to position 1.
            return (FragmentTabFenomenoHechoInfoAdicional) getRegisteredFragment(1);
        } catch (Exception e) {
            return null;
        }
    }
}
