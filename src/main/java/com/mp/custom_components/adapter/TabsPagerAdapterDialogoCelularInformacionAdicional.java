/*
 * Provides a pager for additional phone information. Position 0 is the phone tab and position 1
 * the complainant tab. Each tab is created with a fresh Bundle that carries the fenomeno object
 * and the phone index. The page count equals the number of titles. instantiateItem and destroyItem
 * keep registeredFragments in step with the pages the pager actually holds, so the typed getters
 * return the live tabs, or null when a tab is not instantiated.
 */
package com.mp.custom_components.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mp.activity.denuncia.FragmentTabCelularInfoAdicionalDenunciante;
import com.mp.activity.denuncia.FragmentTabCelularInfoAdicionalTelefono;
import com.mp.util.IConstant;
import com.mp.wrp.Fenomeno;

public class TabsPagerAdapterDialogoCelularInformacionAdicional extends FragmentStatePagerAdapter {

    private CharSequence titulos[];//Título de las pestañas.
    private Fenomeno fenomeno;
    private int indexTelefono;
    protected SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();//Array para almancenar los fragmentos seleccionados.

    public TabsPagerAdapterDialogoCelularInformacionAdicional(FragmentManager fm, CharSequence[] titles, Fenomeno fenomeno, int indexTelefono) {
        super(fm);
        this.titulos = titles;
        this.fenomeno = fenomeno;
        this.indexTelefono = indexTelefono;
    }

    /**
     * Método para escojer la página que aparece seleccionada y cargarse
     */
    @Override
    public Fragment getItem(int position) {

        // Positions other than 0 and 1 fall through the switch and return this plain Fragment,
        // which still receives the arguments below.
        Fragment fr = new Fragment();

        switch (position) //Dependiendo la página seleccionada se carga un fragmento
        {
            case 0:
                fr = new FragmentTabCelularInfoAdicionalTelefono();
                break;
            case 1:
                fr = new FragmentTabCelularInfoAdicionalDenunciante();
                break;
        }

        // The arguments must be set first, because the puts below write into getArguments(); the
        // keys are the names of the enum constants.
        fr.setArguments(new Bundle());

        fr.getArguments().putSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name(), fenomeno);
        fr.getArguments().putInt(IConstant.DenunciaElectronicaVariables.indexTelefono.name(), indexTelefono);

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
        // The superclass can return a fragment restored from saved state without calling getItem,
        // so registering here captures the instance actually on screen.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before the superclass destroys the page, so lookups stop returning
        // it once the pager releases it.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    public FragmentTabCelularInfoAdicionalTelefono getFragmentTabCelularInfoAdicionalTelefono() {
        try
        {
            // A missing entry casts to null; the catch also returns null when position 0 holds a
            // fragment of another type.
            return (FragmentTabCelularInfoAdicionalTelefono) getRegisteredFragment(0);
        } catch (Exception e) {
            return null;
        }
    }

    public FragmentTabCelularInfoAdicionalDenunciante getFragmentTabCelularInfoAdicionalDenunciante() {
        try
        {
            return (FragmentTabCelularInfoAdicionalDenunciante) getRegisteredFragment(1);
        } catch (Exception e) {
            return null;
        }
    }


}
