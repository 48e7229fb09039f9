/*
 * Downloads the caller profile list, parses it and replaces the local caller table, while a
 * spinner dialog shows which of three steps is running. onPreExecute builds the dialog and the
 * alert handler on the UI thread. doInBackground fetches the response for the device model kept in
 * preferences, turns it into a JSON array and maps each element to a Caller, then clears the
 * table, saves all rows in one transaction and stamps the sync date. Progress strings feed the
 * dialog, and onPostExecute dismisses it and hands the result to delegate.
 */
package com.zenrito.pegacontact.async_task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.dao.CallerProfileDao;
import com.zenrito.pegacontact.handler.AlertDialogHandler;
import com.zenrito.pegacontact.handler.NTLMAuthenticationHandler;
import com.zenrito.pegacontact.manager.AppSettingSharedPreferencesManager;
import com.zenrito.pegacontact.manager.DeviceInfoSharedPreferencesManager;
import com.zenrito.pegacontact.manager.ParsingCallerManager;
import com.zenrito.pegacontact.model.Caller;
import com.zenrito.pegacontact.response.OnTaskCompleted;
import com.zenrito.pegacontact.util.DataUtil;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.json.JSONArray;

public class CallerAsyncTask extends AsyncTask<Void, String, Boolean> {

    private Activity activity;
    private ProgressDialog dialog;
    private AlertDialogHandler alertDialogHandler;

    /**
     * Must be assigned before the task finishes, because onPostExecute calls it without a null
     * check.
     */
    public OnTaskCompleted delegate = null;

    public CallerAsyncTask(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * One parser instance serves every field lookup in doInBackground.
     */
    ParsingCallerManager parsingCallerManager = new ParsingCallerManager();

    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle(activity.getString(R.string.information));
        dialog.setMessage("");
        // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        alertDialogHandler = new AlertDialogHandler(activity);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        try{
            publishProgress("Task: 1/3 \n Download caller data...");

            String model = new DeviceInfoSharedPreferencesManager(activity).getCredential().getModel();
            HttpResponse httpResponse = new NTLMAuthenticationHandler(activity).getCallerProfileHttpResponse(model);
            final String result = DataUtil.convertStreamToString(httpResponse.getEntity().getContent(),"UTF-8");

            ArrayList<Caller> callerArrayList = new ArrayList<Caller>();

            try {

                publishProgress("Task: 2/3 \n Parsing...");

                // The parser manager's getStringValueWithoutXml turns the response text into the
                // JSON array text parsed here; a parse error lands in the inner catch.
                JSONArray callersJsonArray = new JSONArray(parsingCallerManager.getStringValueWithoutXml(result));

                // An empty array keeps the existing rows and leaves the last sync date unchanged.
                if(callersJsonArray.length() != 0)
                {
                    Caller caller;

                    CallerProfileDao callerProfileDao = new CallerProfileDao(activity);
                    // Clearing happens before the rows are built, so if mapping or saving throws,
                    // the table is left empty.
                    callerProfileDao.deleteAll();

                    for(int i = 0; i < callersJsonArray.length(); i++)
                    {
                        caller = new Caller();
                        caller.setLoginId(parsingCallerManager.getLoginId(callersJsonArray, i));
                        caller.setWorkId(parsingCallerManager.getWorkId(callersJsonArray, i));
                        caller.setDisplayName(parsingCallerManager.getDisplayName(callersJsonArray, i));
                        caller.setDepartmentName(parsingCallerManager.getDepartment(callersJsonArray, i));
                        caller.setPhoneType(parsingCallerManager.getPhoneType(callersJsonArray, i));
                        caller.setPhone(parsingCallerManager.getPhone(callersJsonArray, i));
                        callerArrayList.add(caller);
                    }

                    publishProgress("Task: 3/3 \n Saved data...");

                    //Transaction 存資料
                    callerProfileDao.insertByTransaction(callerArrayList);

                    AppSettingSharedPreferencesManager appSettingSharedPreferencesManager = new AppSettingSharedPreferencesManager(activity);
                    appSettingSharedPreferencesManager.setLastSyncCallerDate();

                }

            }catch (Exception e)
            {
                alertDialogHandler.showAlertDialog("Message", e.toString());
            }

        }catch (Exception e)
        {
            alertDialogHandler.showAlertDialog("Message", e.toString());
        }

        // Exceptions are caught above, so the result is true whether or not the sync succeeded;
        // failures show only in the alert.
        return true;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Each publishProgress call passes one string, so only the first value is shown.
        dialog.setMessage(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        dialog.dismiss();
        delegate.OnTaskCompleted(result);
    }
}
