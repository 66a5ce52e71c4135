/*
 * Stores a FragmentActivity and an MpReporteEmpleado in protected fields, then calls
 * prepararVistas from the constructor, so that method runs once for each new instance.
 */
package com.mp.custom_components.adapter;

import androidx.fragment.app.FragmentActivity;

import com.mp.db.model.MpReporteEmpleado;

public class DetalleReporteEmpleadoExpandableListAdapter {
    protected FragmentActivity fragmentActivity;
    protected MpReporteEmpleado mpReporteEmpleado;


    public DetalleReporteEmpleadoExpandableListAdapter(FragmentActivity fragmentActivity, MpReporteEmpleado mpReporteEmpleado) {
        this.fragmentActivity = fragmentActivity;
        this.mpReporteEmpleado = mpReporteEmpleado;
        this.prepararVistas();

    }

    public void prepararVistas(){


    }
}
