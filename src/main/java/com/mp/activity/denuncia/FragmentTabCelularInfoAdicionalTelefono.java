/*
 * Lets the user edit the model and IMEI of one phone, selected by index from the Fenomeno in the
 * fragment arguments. onCreateView fills the form from that Telefono, validar checks the IMEI
 * unless the "no IMEI" box is ticked and shows any errors in one alert, and ingresarInfoFenomeno
 * writes the values back. Both later methods read the widgets, so they need the view to have been
 * created first.
 */
package com.mp.activity.denuncia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mp.denuncias.R;
import com.mp.util.DataUtil;
import com.mp.util.DialogoUtil;
import com.mp.util.IConstant;
import com.mp.util.ViewUtil;
import com.mp.wrp.Fenomeno;
import com.mp.wrp.WrpFenomeno;

public class FragmentTabCelularInfoAdicionalTelefono extends Fragment {

  private ActivityMenuLateral activityMenuLateral;

  private Fenomeno fenomeno;
  private WrpFenomeno.Telefono telefono;

  private TextView tvFtciatTitulo;

  private EditText etFtciatModelo, etFtciatIMEI;
  /**
   * When checked, the IMEI is neither required nor saved.
   */
  private CheckBox cbFtciaSinImei;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    activityMenuLateral = (ActivityMenuLateral) getActivity();
    fenomeno = (Fenomeno) getArguments().getSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name());
    int indexTelefono = getArguments().getInt(IConstant.DenunciaElectronicaVariables.indexTelefono.name());
    telefono = (WrpFenomeno.Telefono) fenomeno.getWrpFenomeno().getTelefonos().get(indexTelefono);

    View view = inflater.inflate(R.layout.fragment_tab_celular_info_adicional_telefono,
        container, false);

    tvFtciatTitulo = (TextView) view.findViewById(R.id.ftciat_tv_titulo);
    cargarEstilosVista();

    etFtciatModelo = (EditText) view.findViewById(R.id.ftciat_et_modelo);
    etFtciatIMEI = (EditText) view.findViewById(R.id.ftciat_et_imei);
    cbFtciaSinImei = (CheckBox) view.findViewById(R.id.ftciat_cb_sin_imei);

    // Set before the stored values load, so the setChecked call below disables the IMEI field
    // whenever the stored flag is true.
    cbFtciaSinImei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        etFtciatIMEI.setEnabled(!isChecked);
      }
    });

    ViewUtil.ocultarTecladoEditText(
        etFtciatModelo,
        etFtciatIMEI);

    // Cargar
    etFtciatModelo.setText(telefono.getModelo());
    etFtciatIMEI.setText(telefono.getImei());
    // Any value other than "true" (ignoring case), including null, leaves the box unchecked.
    cbFtciaSinImei.setChecked(Boolean.valueOf(telefono.getSinImei()));

    return view;
  }

  /**
   * Gathers error messages and returns false after showing them all in one alert. For example,
   * "12345" trims to length 5, which is under 14 and gives the length error, while 14 or more
   * characters pass; no upper limit or digit check is made.
   */
  public boolean validar() {
    DataUtil.MensajeValidacion mensajeValidacion = new DataUtil.MensajeValidacion(activityMenuLateral);

    if (!cbFtciaSinImei.isChecked()) {
      String imei = DataUtil.ifBlankReturnNullElseTrim(etFtciatIMEI.getText());

      // Blank input becomes null here, so whitespace-only text counts as missing.
      if (imei == null)
        mensajeValidacion.agregarMensajeExtra(this.activityMenuLateral.getString(R.string.ftciat_error_imei_requerido));
      else if (imei.length() < 14)
        mensajeValidacion.agregarMensajeExtra(this.activityMenuLateral.getString(R.string.ftciat_error_imei_longitud));
    }

    // Alert final
    if (mensajeValidacion.tieneMensajes()) {
      // Mostramos mensajes
      DialogoUtil
          .mostrarAlertaOK(
              activityMenuLateral,
              activityMenuLateral.getString(R.string.alerta_header_informacion),
              mensajeValidacion.toString(),
              new DialogoUtil.OnOkListener() {
                // Nothing to do on OK; validar has already returned false and the user stays on
                // the form.
                @Override
                public void onOk() {}
              }).show();

      return false;
    }
    return true;
  }

  /**
   * Does not validate; callers that need checks run validar first.
   */
  public void ingresarInfoFenomeno() {
    // Guardar
    telefono.setModelo(
        DataUtil.ifBlankReturnNullElseTrim(etFtciatModelo.getText()));

    // Clears the IMEI so it is saved as null whenever "no IMEI" is ticked.
    if (cbFtciaSinImei.isChecked())
      etFtciatIMEI.setText("");
    telefono.setImei(
        DataUtil.ifBlankReturnNullElseTrim(etFtciatIMEI.getText()));
    telefono.setSinImei(
        Boolean.toString(cbFtciaSinImei.isChecked()));
  }

  /**
   * Colors the title for the two cellphone types only; any other type keeps the layout color.
   */
  public void cargarEstilosVista() {
    if (IConstant.mp_tipo_fenomeno.denuncia_celular == fenomeno.getMp_tipo_fenomeno()) {
      int colorTitulo = getResources().getColor(R.color.robo_celular_color_titulo);
      tvFtciatTitulo.setTextColor(colorTitulo);
    } else if (IConstant.mp_tipo_fenomeno.constancia_celular == fenomeno.getMp_tipo_fenomeno()) {
      int colorTitulo = getResources().getColor(R.color.extravio_celular_color_titulo);
      tvFtciatTitulo.setTextColor(colorTitulo);
    }
  }

}
