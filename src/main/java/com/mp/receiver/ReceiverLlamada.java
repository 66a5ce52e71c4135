/*
 * Registers one call-state listener with TelephonyManager on the first broadcast, and later
 * broadcasts only take and drop a wake lock. The listener keeps the number and a timestamp when a
 * call rings, so that when the phone goes off-hook straight after ringing it can build the call id
 * for ActivityWidget. When the phone goes idle it stops RecordService and WidgetService and clears
 * the extortion alert toast. isContactoTelefonico decides whether a number is a saved contact by
 * comparing numbers after normalising them.
 */
package com.mp.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.PowerManager;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.mp.activity.denuncia.ActivityAlertaLlamada;
import com.mp.activity.denuncia.ActivityMenuLateral;
import com.mp.activity.denuncia.ActivityWidget;
import com.mp.db.action.MpNumeroExtorsionDbAction;
import com.mp.service.RecordService;
import com.mp.service.WidgetService;
import com.mp.util.FileUtil;
import com.mp.util.ToastExpanderUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Watches call state. It raises an alert for incoming numbers found in the extortion list and,
 * when an incoming call from a number that is not in the contacts is answered, opens
 * ActivityWidget so that the call can be recorded under its id (device id, "-", ring time).
 */
public class ReceiverLlamada extends BroadcastReceiver {

	Context contextProject = null;
	/**
	 * Static, because a new receiver object is made for each broadcast, and the null check keeps a
	 * second listener from being registered in the same process.
	 */
	private static MyPhoneStateListener phoneListener = null;
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	
	@Override
	public void onReceive(Context context, Intent intent){
		 
		contextProject = context;
		PowerManager pm = (PowerManager) contextProject.getSystemService(Context.POWER_SERVICE);
	    PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LLAMADAS");
	    wakeLock.acquire();
		StrictMode.setThreadPolicy(policy);
		
		try {  
			TelephonyManager telephony = (TelephonyManager) contextProject.getSystemService(Context.TELEPHONY_SERVICE);	 
			// A single listener is registered and kept. It tracks its own last state,
			// which lets it tell an answered incoming call (RINGING then OFFHOOK) from other
			// transitions.
			if (phoneListener == null) {
				phoneListener = new MyPhoneStateListener(intent);
				telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
			   
		}catch(Exception ex){
			
		} finally {
			wakeLock.release();
		}  
	}
	
	private class MyPhoneStateListener extends PhoneStateListener {
        /**
         * Starting at IDLE means the first OFFHOOK without a ring before it is not treated as an
         * answered incoming call.
         */
        int lastState = TelephonyManager.CALL_STATE_IDLE;
        String numeroLlamada = "";
        String fechaLlamada = "";
        String newFileName = "";
            
        Intent intent = null;
        
        public MyPhoneStateListener(Intent i)
        {
        	intent = i;
        }
        
         
        
        @Override
        public void onCallStateChanged(int state, String incomingNumber)
        {
        	// A database helper is opened for each state change and closed in the finally block
        	// below.
        	MpNumeroExtorsionDbAction mpnumeroDbAction = new MpNumeroExtorsionDbAction(contextProject);
        	try {
        		Date date = Calendar.getInstance().getTime();
	        	
	            switch (state)
	            {
	            	case TelephonyManager.CALL_STATE_RINGING:
	            		
	            		try{
	            			// Closes the side menu if it is open, and when thisActivity is null
	            			// the exception is ignored.
	            			ActivityMenuLateral.thisActivity.finish();
	            		}catch(Exception ex){}
	            			            		
	            		Boolean b = false;
				
						// When the incoming number matches the extortion list, the alert activity
						// is started, and FLAG_ACTIVITY_NEW_TASK is needed because the context
						// here is not an activity.
						b = mpnumeroDbAction.selectWhereLikeNumero(incomingNumber);
						if(b)
						{
							date = Calendar.getInstance().getTime();
							
							Intent llamada = new Intent(contextProject, ActivityAlertaLlamada.class);
				    	    llamada.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							contextProject.startActivity(llamada);
						}
						// These fields are overwritten on every ring, so the off-hook step always
						// uses the latest ringing call.
						numeroLlamada = incomingNumber;
						// The timestamp runs from year to seconds as 14 digits with no separators,
						// and it becomes the second half of the call id.
						fechaLlamada = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
	            		
	                    break;
	                case TelephonyManager.CALL_STATE_OFFHOOK:
	                	
	                    //Transition of ringing->offhook are pickups of incoming calls.
	                	if (lastState == TelephonyManager.CALL_STATE_RINGING)
	                	{
		                	try {
		        				// Interrupting the toast thread stops the alert, and if no toast
		        				// was ever shown the null reference throws and is ignored.
		        				ToastExpanderUtil.threadToastExpander.interrupt();
		        				ActivityAlertaLlamada.toastAlertaExtorsion = null;
		        			} catch (Exception ex) { 
		        			}
		                	
		                	try
		    				{
		                		// Only numbers that are not saved contacts open the widget, and
		                		// its call id is the device id, a dash, then the ring timestamp.
		                		if (!ReceiverLlamada.this.isContactoTelefonico(numeroLlamada)) {
		                			Intent widget = new Intent(contextProject, ActivityWidget.class);
		                			widget.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                			widget.putExtra("idUnicoLlamada", FileUtil.idEquipo(contextProject) + "-" + fechaLlamada);
		                			contextProject.startActivity(widget);
		                		}
		    				}
		    				catch(Exception ex) { }    
	                	}
	                    break;
	                // Every move to idle stops both services, even when no recording was started.
	                case TelephonyManager.CALL_STATE_IDLE:
	                    //Went to idle-  this is the end of a call.  What type depends on previous state(s)
	                	
	                	contextProject.stopService(new Intent(contextProject, RecordService.class));
	                	contextProject.stopService(new Intent(contextProject,WidgetService.class));
	                	try {
	        				ToastExpanderUtil.threadToastExpander.interrupt();
	        				ActivityAlertaLlamada.toastAlertaExtorsion = null;
	        			} catch (Exception ex) { 
	        			}
	                	try
	    				{
	    					if(fechaLlamada.trim().length() >0)
	    					{ 		
	    					}     					
	    				}
	    				catch(Exception ex) { }
	                	
	                    break;
	            }
	            // The state is saved after it is handled, so the next call sees the previous state
	            // when it checks for RINGING followed by OFFHOOK.
	            lastState = state;
        	} catch (Exception ex) { 
			} finally {
				mpnumeroDbAction.closeDB();
			}  
        }        
    }
	
	
	
	public void SetAlarm(Context context)
	{
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, ReceiverLlamada.class);
		i.putExtra("onetime", Boolean.FALSE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
	}

	public void CancelAlarm(Context context)
	{
		Intent intent = new Intent(context, ReceiverLlamada.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		// Cancelling matches the PendingIntent by component and request code 0, and extras are
		// ignored.
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}
	
	/**
	 * Scans every phone row in the contacts provider and returns true at the first number that
	 * matches after normalisation.
	 */
	public boolean isContactoTelefonico(String phoneNumber) {
		boolean is = false;
		Cursor phones = contextProject.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
				null, null);

		String buscarEsteNumero = phoneNumber.replace(" ", "").replace("-", "")
				.trim();

		// Spaces and dashes are removed, and an 8-digit result gets +502 in front, so "1234 5678"
		// and "+50212345678" compare as equal.
		if (buscarEsteNumero.trim().length() == 8) {
			buscarEsteNumero = "+502" + buscarEsteNumero;
		}

		if (phones != null) {
			while (phones.moveToNext()) {

				String number = phones.getString(phones
						.getColumnIndex("data1"));
				String numeroTemp = number.replace(" ", "").replace("-", "")
						.trim();
				if (numeroTemp.trim().length() == 8) {
					numeroTemp = "+502" + numeroTemp;
				}

				if (numeroTemp.equals(buscarEsteNumero)) {
					is = true;
					break;
				}
			}
			// The cursor is closed after a match or after the whole scan, and only if the query
			// returned one.
			phones.close();
		}
		return is;
	}
}
