package com.mp.custom_components.model;

/**
 * Denuncia electoral guardada en el teléfono, con sus archivos adjuntos: los mismos datos que un
 * reporte VCM o de corrupción.
 */
public class ListaReportesElectoralesItem extends ListaReportesVcmCorrupcionItem {
}
