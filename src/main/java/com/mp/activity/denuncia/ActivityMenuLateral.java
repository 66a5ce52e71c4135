/*
 * Runs the app's main screen: a navigation drawer of nine entries, where each click swaps a
 * fragment into one container and restyles the action bar for that entry. Entry 1 is gated by a
 * registration request whose state is kept in a local table and refreshed from a web service; with
 * no stored request, a registration dialog sends a new one as PENDIENTE. At launch the drawer is
 * opened, and a pending request triggers a status query. The fields fragmentActual and menuTitulo
 * carry the current entry and title between displayView and the drawer callbacks, so the bar is
 * restored when the drawer closes. onDestroy re-arms the alarms of three receivers, and a
 * first-run check can offer the overlay-permission screen.
 */
package com.mp.activity.denuncia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mp.custom_components.adapter.ListaMenuLateralAdapter;
import com.mp.custom_components.model.ListaMenuLateralModelItem;
import com.mp.db.action.MpFormularioVcmDbAction;
import com.mp.db.model.MpFormularioVcm;
import com.mp.denuncias.R;
import com.mp.info.MpFormularioVcmInfo;
import com.mp.receiver.ReceiverActualizacionNumeros;
import com.mp.receiver.ReceiverEnvioReporte;
import com.mp.receiver.ReceiverLlamada;
import com.mp.wrp.MpFormularioPersonaVcmResponse;
import com.mp.wrp.WrpEstadoSolicitudActivacion.Estado;
import com.mp.ws.GenericClientWS;
import com.mp.ws.WebServicesOperations;

import java.util.ArrayList;

import org.json.JSONObject;

public class ActivityMenuLateral extends FragmentActivity
{
	/**
	 * Static handle to the most recently created instance, set in onCreate; database helpers,
	 * dialogs and the back handler all use it as their context, so it must be set before any of
	 * them run.
	 */
	public static Activity thisActivity;
	
	public static final String ERROR_CLASS = "ActivityMain";
	
	//VARIABLES RELACIONADAS CON EL MENU DESLIZABLE
	private String[] sArrayMenuLateralTitulos;
	/**
	 * Holds exactly nine entries, built in onCreate; their indices 0 to 8 are the positions
	 * handled by displayView and configureActionBar.
	 */
	private ArrayList<ListaMenuLateralModelItem> arrayItemsDeslizables;
	private TypedArray sArrayMenuLateralIconos;
	private DrawerLayout dlAmlLayoutMenuLateral;
	private ListView lvAmlListMenuLateral;
	private ListaMenuLateralAdapter adapter;
	private ActionBarDrawerToggle menuDeslizableActionToggle;
	private CharSequence menuTitulo;
	private LocationManager mLocationManager;
	private ReceiverLlamada alarmLlamada;
	private ReceiverActualizacionNumeros alarmSincronizador;
	private ReceiverEnvioReporte reenvioReportes;
	/**
	 * Instance fields rather than locals, so the anonymous click listeners in mostrarFormularioVCM
	 * can reach them; each new dialog overwrites them with its own panels.
	 */
	LinearLayout LlDfvcmInformacion,LlDfvcmFormulario;
	GenericClientWS clienteWebService;
	private SharedPreferences settings;

	/**
	 * Position of the last fragment displayView actually showed; onDrawerClosed passes it to
	 * configureActionBar to restore that entry's bar styling after the drawer had switched it to
	 * the -1 style.
	 */
	public int fragmentActual = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			// The action bar feature must be requested before setContentView adds content, and
			// every later getActionBar call depends on it.
			getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
			setContentView(R.layout.activity_menu_lateral);
			
			thisActivity = this;

			//CARGASE LOS TITULOS DEL MENU DESLIZABLE
			sArrayMenuLateralTitulos = getResources().getStringArray(R.array.s_array_menu_lateral_titulos);

			//AQUI SE DECLAN LOS ICONOS DEL MENU DESLIZABLE
			sArrayMenuLateralIconos = getResources().obtainTypedArray(R.array.s_array_menu_lateral_iconos);

			//AQUI SE DECLARA EL DRAWER LAYOUT para mostrar el menu deslizable
			dlAmlLayoutMenuLateral = (DrawerLayout) findViewById(R.id.aml_dl_layout_menu_lateral);

			//AQUI SE DECLARA EL LISTVIEW PARA EL MENU DESLIZABLE
			lvAmlListMenuLateral = (ListView) findViewById(R.id.aml_lv_list_menu_lateral);

			//AGREGARSE LAS ITEMS DEL MENU A LAISTA
			arrayItemsDeslizables = new ArrayList<ListaMenuLateralModelItem>();

			// The title and icon arrays must each hold at least nine items; a shorter array throws
			// here, and the outer catch then silently skips the rest of setup. A missing icon
			// resource yields -1.
			arrayItemsDeslizables.add(new ListaMenuLateralModelItem(sArrayMenuLateralTitulos[0], sArrayMenuLateralIconos.getResourceId(0, -1)));
			arrayItemsDeslizables.add(new ListaMenuLateralModelItem(sArrayMenuLateralTitulos[1], sArrayMenuLateralIconos.getResourceId(1, -1)));
			arrayItemsDeslizables.add(new ListaMenuLateralModelItem(sArrayMenuLateralTitulos[2], sArrayMenuLateralIconos.getResourceId(2, -1)));
			arrayItemsDeslizables.add(new ListaMenuLateralModelItem(sArrayMenuLateralTitulos[3], sArrayMenuLateralIconos.getResourceId(3, -1)));
			arrayItemsDeslizables.add(new ListaMenuLateralModelItem(sArrayMenuLateralTitulos[4], sArrayMenuLateralIconos.getResourceId(4, -1)));
			arrayItemsDeslizables.add(new ListaMenuLateralModelItem(sArrayMenuLateralTitulos[5], sArrayMenuLateralIconos.getResourceId(5, -1)));
			arrayItemsDeslizables.add(new ListaMenuLateralModelItem(sArrayMenuLateralTitulos[6], sArrayMenuLateralIconos.getResourceId(6, -1)));
			arrayItemsDeslizables.add(new ListaMenuLateralModelItem(sArrayMenuLateralTitulos[7], sArrayMenuLateralIconos.getResourceId(7, -1)));
			arrayItemsDeslizables.add(new ListaMenuLateralModelItem(sArrayMenuLateralTitulos[8], sArrayMenuLateralIconos.getResourceId(8, -1)));
			
			//recycle() ensures that the TypedArray that is passed in is ready to be reused again. Again, this is also more performant than creating a new TypedArray.
			sArrayMenuLateralIconos.recycle();

			//SETEASE LA ESCUCHA (clic) DEL MENU
			lvAmlListMenuLateral.setOnItemClickListener(new SlideMenuClickListener());

			//SETEASE EL NUEVO ADAPTADOR CON LA LISTAS
			adapter = new ListaMenuLateralAdapter(getApplicationContext(),arrayItemsDeslizables);
			lvAmlListMenuLateral.setAdapter(adapter);
			
			//LA PROXIMA LINEA HABILITA EL BOTON ATRAS
			getActionBar().setDisplayHomeAsUpEnabled(true);
			// Together with the toggle below, this makes the home button open and close the drawer
			// through onOptionsItemSelected.
			getActionBar().setHomeButtonEnabled(true);

			//EL SIGUIENTE OPRECTOR DE DRAWER SERA EL CONECTOR ENTRE 
			//DRAWER LAYOUT Y ACTION BAR ITEMS
			menuDeslizableActionToggle = new ActionBarDrawerToggle(this,dlAmlLayoutMenuLateral,R.string.app_name,R.string.app_name)
			{
				@Override
				public void onDrawerClosed(View view)
				{
					// Restores the title saved by the setTitle override, which displayView sets
					// from the tapped entry.
					getActionBar().setTitle(menuTitulo);
					configureActionBar(fragmentActual);
					invalidateOptionsMenu();
				}

				@Override
				public void onDrawerOpened(View drawerView)
				{
					getActionBar().setTitle(" Denuncias");
					configureActionBar(-1);
					invalidateOptionsMenu();
				}
			};

			dlAmlLayoutMenuLateral.setDrawerListener(menuDeslizableActionToggle);

			// On a fresh start, entry 0 is shown; after recreation, the fragment manager restores
			// the previous fragment instead.
			if (savedInstanceState == null)
			{
				//EN SI ESTA PUESTO EL POSICIONAMIENTO EN LA PRIMERA POSICION DE LA LISTA
				displayView(0);
			}
			
			// Runs after displayView(0), which sets the title to entry 0 and closes the drawer, so
			// the drawer is shown open again with the launch title and -1 styling. menuTitulo
			// still holds entry 0's title, which onDrawerClosed puts back.
			dlAmlLayoutMenuLateral.openDrawer(Gravity.LEFT);
			getActionBar().setTitle("Reportes MP");
			configureActionBar(-1);
			invalidateOptionsMenu();

			WebServicesOperations trigger = new WebServicesOperations(this);
			MpFormularioVcmDbAction db = new MpFormularioVcmDbAction(thisActivity);

			try
			{
				MpFormularioVcm model = db.selectWhereLastest();
				// Only a stored request still marked PENDIENTE is queried; a null model skips the
				// query, and any exception here is swallowed while finally still closes the
				// database.
				if(model!=null && model.getBoton_habilitado().equals("PENDIENTE"))
				{
					trigger.ConsultarStatusFormularioVcm(model.getPin());
				}
			}
			catch (Exception exception0)
			{
			}
			finally
			{
				db.closeDB();
			}

		}catch (Exception exception0){}
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Only replaces the intent that getIntent returns; it neither navigates nor changes the
		// shown fragment.
		setIntent(intent);
	}

	// Keep a reference to the onBackPressedListener
	// Activities and fragments can set this to themselves to use onBackPressed notifications.
	private OnBackPressedListener onBackPressedListener;

	@Override
	public void onBackPressed() {

		// displayView's replace does not add to the back stack, so this count grows only if some
		// other transaction adds an entry.
		int backStackCount = getSupportFragmentManager().getBackStackEntryCount();

		// Implement the onBackPressedListener callback for your fragments,
		if(onBackPressedListener != null)
			onBackPressedListener.doBack();

		else if(backStackCount < 1)
			thisActivity.finish();
		else
			getSupportFragmentManager().popBackStack();
	}

	/**
	 * A non-null listener takes over the back button completely; pass null to restore the default
	 * finish-or-pop behaviour.
	 */
	public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener)
	{
		this.onBackPressedListener = onBackPressedListener;
	}

	/**
	 * Position -1 is the style used while the drawer is open or at launch; it sets only the icon
	 * and background, not the stacked background. Positions 0 to 8 set all three, and only 7 uses
	 * a different colour. Any other value leaves the bar unchanged.
	 */
	public void configureActionBar(int position) {

		switch (position) {
			case -1:
				getActionBar().setIcon(thisActivity.getDrawable(R.drawable.logo_dorado));
				getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#142667")));
				break;
			case 0:
				getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#142667")));
				getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#142667")));
				getActionBar().setIcon(thisActivity.getDrawable(R.drawable.logo_dorado));
				break;

			case 1:
				getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#142667")));
				getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#142667")));
				getActionBar().setIcon(thisActivity.getDrawable(R.drawable.logo_dorado));
				break;

			case 2:
				getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#142667")));
				getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#142667")));
				getActionBar().setIcon(thisActivity.getDrawable(R.drawable.logo_dorado));
				break;

			case 3:
				getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#142667")));
				getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#142667")));
				getActionBar().setIcon(thisActivity.getDrawable(R.drawable.logo_dorado));
				break;

			case 4:
				getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#142667")));
				getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#142667")));
				getActionBar().setIcon(thisActivity.getDrawable(R.drawable.logo_dorado));
				break;

			case 5:
				getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#142667")));
				getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#142667")));
				getActionBar().setIcon(thisActivity.getDrawable(R.drawable.logo_dorado));
				break;

			case 6:
				getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#142667")));
				getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#142667")));
				getActionBar().setIcon(thisActivity.getDrawable(R.drawable.logo_dorado));
				break;

			case 7:
				getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#520089")));
				getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#520089")));
				getActionBar().setIcon(thisActivity.getDrawable(R.drawable.logo_dorado));
				break;

			case 8:
				getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#142667")));
				getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#142667")));
				getActionBar().setIcon(thisActivity.getDrawable(R.drawable.logo_dorado));
				break;

		}
	}

	/**
	 * Routes drawer taps straight to displayView with the list position, which matches the index
	 * of the entry in arrayItemsDeslizables.
	 */
	private class SlideMenuClickListener implements
	ListView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id)
		{
			//SE MANAGEAN LOS CLICS
			displayView(position);
		}
	}

	/**
	 * Builds the fragment for a drawer position, and only swaps it in when one was built;
	 * positions outside 0 to 8 do nothing.
	 */
	public void displayView(int position)
	{

		// The position and bar colour are set only when a fragment is built, so with a rejected or
		// pending request in case 1 they stay those of the fragment still on screen.

		//ESTA FUNCION EJECUTA LOS ITEMS DEL MENU DESLIZABLE
		Fragment fragment = null;
		switch (position)
		{
			case 0:
				fragment = new FragmentDenunciaExtorsion();
				break;

			case 1:
				// Case 1 reads the latest local request and, if there is one, asks the web service
				// (operation 7, keyed by the request's pin) for its current state.
				clienteWebService = new GenericClientWS(getApplicationContext());
				MpFormularioVcmDbAction db = new MpFormularioVcmDbAction(thisActivity);

				try
				{

					MpFormularioVcm modeloLastest = db.selectWhereLastest();
					if(modeloLastest==null)
					{
						// With no stored request the user has never registered, so the
						// registration dialog is shown and no fragment is opened.
						mostrarFormularioVCM();
					}
					else
					{

						Gson gson = new GsonBuilder().create();
						JSONObject jsonpObject = clienteWebService.getDataWeb(7,modeloLastest.getPin(),"");

						if(jsonpObject!=null)
						{
							MpFormularioPersonaVcmResponse respuesta = gson.fromJson(String.valueOf(jsonpObject), MpFormularioPersonaVcmResponse.class);
							MpFormularioVcmInfo info = respuesta.getInfo();

							// The local state is rewritten only when the server's differs. For
							// example, local PENDIENTE and server ACEPTADO updates the row, and
							// the checks below then open FragmentDenunciaVCM. With a null
							// response, the stored state is used as is.
							if(!modeloLastest.getBoton_habilitado().toString().equals(info.getEstado().getEstado().toString()))
							{
								modeloLastest.setBoton_habilitado(info.getEstado().getEstado().toString());
								db.update(modeloLastest);
							}
						}

						// Exactly one of three states leads anywhere: ACEPTADO builds the
						// fragment, while RECHAZADO and PENDIENTE only show a message. Any other
						// value does nothing.
						String nombreEstado = modeloLastest.getBoton_habilitado().toString();
						if(nombreEstado.equals(Estado.ACEPTADO.toString()))
							fragment = new FragmentDenunciaVCM();
						if(nombreEstado.equals(Estado.RECHAZADO.toString()))
						{
							showMessage("La solicitud para permitirle su uso, fue Rechazada.","Estado de solicitud");
						}
						if(nombreEstado.equals(Estado.PENDIENTE.toString()))
						{
							showMessage("La solicitud para permitirle el uso de esta funcionalidad se encuentra en estado Pendiente.","Estado de solicitud");
						}
					}
				}
				catch (Exception e)
				{
					// Network, parsing or null-field failures all end here; no fragment is built,
					// and finally still closes the database.
					Toast.makeText(getApplicationContext(), "No fue posible consultar el estado de la solicitud.", Toast.LENGTH_LONG).show();
				}
				finally
				{
					db.closeDB();
				}
				break;

			case 2:
				fragment = new FragmentTabContainerReportes();
				break;

			case 3:
				fragment = new FragmentTabContainerFaqs();
				break;

			case 4:
				fragment = new FragmentMapaPuntosAyuda();
				break;

			case 5:
				fragment = new FragmentSolicitudDPIFechaNacimiento();
				break;

			case 6:
				fragment = new FragmentMantenimiento();
				break;

			case 7:
				fragment = new FragmentAlertaIsabelClaudina();
				break;

			case 8:
				// Reuses the fragment from entry 5, with a QUEJA_MENU flag in its arguments as the
				// only difference.
				Bundle bundle = new Bundle();
				bundle.putBoolean("QUEJA_MENU",true);
				fragment = new FragmentSolicitudDPIFechaNacimiento();
				fragment.setArguments(bundle);

				break;

		}

		if (fragment != null)
		{
			// Recorded only on success, so onDrawerClosed restores the styling of the fragment
			// actually on screen.
			fragmentActual = position;
			configureActionBar(position);

			//REFRESCAR LA VISTA DEL FRAGMENT
			getSupportFragmentManager().beginTransaction().replace(R.id.aml_fl_contenedor_menu, fragment).commit();

			//SETEAR EL ITEM TOCADO
			lvAmlListMenuLateral.setItemChecked(position, true);
			lvAmlListMenuLateral.setSelection(position);
			// Goes through the overridden setTitle, which also stores the title in menuTitulo for
			// onDrawerClosed.
			setTitle(sArrayMenuLateralTitulos[position]);
			dlAmlLayoutMenuLateral.closeDrawer(lvAmlListMenuLateral);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_menu_lateral, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toggle consumes the home button press to open or close the drawer; other items fall
		// through to the default handling.
		if (menuDeslizableActionToggle.onOptionsItemSelected(item))
		{
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setTitle(CharSequence title)
	{
		// Stored so the drawer-close callback can put this title back after onDrawerOpened
		// replaced it.
		this.menuTitulo = title;
		getActionBar().setTitle(menuTitulo);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		menuDeslizableActionToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		menuDeslizableActionToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onDestroy()
	{
		// For each of the three receivers, its alarm is cancelled and then set again, in that
		// order, before the activity itself is torn down.
		alarmLlamada = new ReceiverLlamada();
		alarmSincronizador = new ReceiverActualizacionNumeros();
		reenvioReportes = new ReceiverEnvioReporte();
		alarmLlamada.CancelAlarm(getApplicationContext());
		alarmLlamada.SetAlarm(getApplicationContext());

		alarmSincronizador.CancelAlarm(getApplicationContext());
		alarmSincronizador.SetAlarm(getApplicationContext());
		
		reenvioReportes.CancelAlarm(getApplicationContext());
		reenvioReportes.SetAlarm(getApplicationContext());
		
		
		super.onDestroy();
	}

	/**
	 * Shows the registration dialog. Its information panel and form panel are switched by two
	 * buttons, and sending builds a PENDIENTE request from the typed fields.
	 */
	private void mostrarFormularioVCM()
	{
		Dialog formularioRegistro = new Dialog(ActivityMenuLateral.this);
		formularioRegistro.setTitle("Registro de persona");
		formularioRegistro.setContentView(R.layout.dialog_formulario_vcm);

		final Rect displayRectangle = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

		// The dialog is as wide as the activity's visible display frame, and as tall as its
		// content.
		formularioRegistro.getWindow().setLayout(displayRectangle.width(), WindowManager.LayoutParams.WRAP_CONTENT);

		final EditText etDfvcmNombreVictima, etDfvcmNumeroDPI, etDfvcmTelefono, etDfvcmDireccion;
		etDfvcmNombreVictima = (EditText) formularioRegistro.findViewById(R.id.dfvcm_et_nombre_victima);
		etDfvcmNumeroDPI = (EditText) formularioRegistro.findViewById(R.id.dfvcm_et_dpi);
		etDfvcmTelefono = (EditText) formularioRegistro.findViewById(R.id.dfvcm_et_telefono);
		etDfvcmDireccion = (EditText) formularioRegistro.findViewById(R.id.dfvcm_et_direccion);
		// Limits are applied per field: 345 characters for the name and address, 13 for the DPI
		// and 8 for the phone.
		etDfvcmNombreVictima.setFilters(new InputFilter[] { new InputFilter.LengthFilter(345) });
		etDfvcmNumeroDPI.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13) });
		etDfvcmTelefono.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		etDfvcmDireccion.setFilters(new InputFilter[] { new InputFilter.LengthFilter(345) });
		
		ImageButton btDfvcmEnviar, btDfvcmInformacion, btDfvcmAceptarInformacion;
		btDfvcmEnviar = (ImageButton) formularioRegistro.findViewById(R.id.dfvcm_b_enviar);
		btDfvcmInformacion = (ImageButton) formularioRegistro.findViewById(R.id.dfvcm_b_informacion);
		btDfvcmAceptarInformacion = (ImageButton) formularioRegistro.findViewById(R.id.dfvcm_b_acepto_informacion);
		LlDfvcmInformacion = (LinearLayout) formularioRegistro.findViewById(R.id.dfvcm_ll_informacion);
		LlDfvcmFormulario = (LinearLayout) formularioRegistro.findViewById(R.id.dfvcm_ll_formulario);
		
		btDfvcmAceptarInformacion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LlDfvcmInformacion.setVisibility(View.GONE);
				LlDfvcmFormulario.setVisibility(View.VISIBLE);
			}
		});
		
		btDfvcmEnviar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				String nombre = etDfvcmNombreVictima.getText().toString().trim();
				String dpi = etDfvcmNumeroDPI.getText().toString().trim();
				String telefono = etDfvcmTelefono.getText().toString().trim();
				String direccion = etDfvcmDireccion.getText().toString().trim();
				String errorMessage = "";
				int flag = 0;
				
				// Fields are trimmed first, so a name of only spaces counts as empty. Name, phone
				// and address are required, but the DPI may stay empty.
				if (nombre.equals("") || telefono.equals("") || direccion.equals(""))
				{
					flag = 1;
					errorMessage = "Se requiere el ingreso de su nombre, teléfono y dirección. Por favor ingrese dicha información.";
				} 
				else
				{
					flag = 0;
					MpFormularioVcm modelo = new MpFormularioVcm();
					modelo.setNombre_completo(nombre);
					modelo.setNumero_dpi(dpi);
					modelo.setTelefono(telefono);
					modelo.setDireccion(direccion);
					// Every new request starts as PENDIENTE with an empty dias_disponibles; this
					// is the state onCreate and displayView later check against the server.
					modelo.setBoton_habilitado(Estado.PENDIENTE.toString());
					modelo.setDias_disponibles("");

					WebServicesOperations triggerFormulario = new WebServicesOperations(thisActivity);
					TextView message = new TextView(thisActivity);
					// The TextView is created only to satisfy the call's signature and is never
					// placed on screen. The dialog is dismissed right after the call returns.
					triggerFormulario.EnviarFormularioVcm(modelo,message);
					formularioRegistro.dismiss();
					//unicamente se retorna el flag en estado 1, cuando exista algun error
				}

					// On a validation error the registration dialog stays open, so the user can
					// correct the fields behind this alert.
					if(flag!=0)
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
						builder.setTitle("Registro invalido");
						builder.setMessage(errorMessage);
						builder.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
							}
						});


						AlertDialog alert = builder.create();
						alert.show();
					}
			}
		});
		
		// Shown before the information-button listener is attached; this still works because both
		// run on the UI thread before any tap can be handled.
		formularioRegistro.show();
		
		btDfvcmInformacion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LlDfvcmInformacion.setVisibility(View.VISIBLE);
				LlDfvcmFormulario.setVisibility(View.GONE);
			}
		});
	}

	/****************METODOS DE APOYO EN EL MANEJO SE DATOS DE FORMULARIO********************/
	private void showMessage(String message, String title)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
		// Besides closing, ACEPTAR starts a FAQ update through WebServicesOperations. Cancelling
		// with the back button skips that update.
		builder.setMessage(message).setTitle(title).setCancelable(true).setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				WebServicesOperations operaciones =  new WebServicesOperations(thisActivity);
				operaciones.ActualizarFaqs();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Configuración de aplicacion.
	 */
	public void mostrarConfiguracion()
	{
		// firstRun defaults to false, so the first call stores true and shows the dialog, and
		// every later call does nothing.
		settings = getSharedPreferences("prefs", 0);
		boolean firstRun = settings.getBoolean("firstRun", false);
		if (!firstRun)
		{
			SharedPreferences.Editor editor = settings.edit();
			// The flag is written before the dialog appears, so choosing Cancelar still counts as
			// the first run and the prompt is never offered again.
			editor.putBoolean("firstRun", true);
			editor.apply();
			dialogoPermisoOverlay();
		}
	}

	public void dialogoPermisoOverlay()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		// The custom layout supplies the explanation text; the message line holds only a short
		// heading above it.
		alertDialogBuilder.setView(inflater.inflate(R.layout.dialog_permiso, null));
		alertDialogBuilder.setMessage("Permiso")
		.setPositiveButton("Activar", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				permisoSuperposicion();

			}
		})
		.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	public void permisoSuperposicion()
	{
		// Opens the system screen where the user grants or denies drawing over other apps; this
		// method neither waits for nor checks the result.
		Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
		startActivity(intent);
	}
}
