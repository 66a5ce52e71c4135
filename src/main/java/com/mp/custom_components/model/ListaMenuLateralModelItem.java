package com.mp.custom_components.model;

/**
 * Opción del menú lateral: título, icono y un contador que se muestra solo si es visible.
 */
public class ListaMenuLateralModelItem {
    private String title;
    private int icon;
    private String count = "0";
    private boolean isCounterVisible = false;

    public ListaMenuLateralModelItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getCount() {
        return count;
    }

    public boolean getCounterVisibility() {
        return isCounterVisible;
    }
}
