/*
 * Kinds of report; ListaReportesVcmCorrupcionItem keeps one in tipoDenuncia.
 */
package com.mp.custom_components.model;

public enum TipoDenuncia {
    VCM, CORRUPCION, ELECTORAL
}
