package com.mp.custom_components.model;

/**
 * Tipo de un archivo adjunto; mp_tipo_multimedia guarda AUDIO 1, VIDEO 2, IMAGEN 3.
 */
public enum TipoMultimedia {
    AUDIO, VIDEO, IMAGEN
}
