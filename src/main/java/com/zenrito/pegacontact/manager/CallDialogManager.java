/*
 * Turns one or more phone numbers into a phone call. Input arrives as a semicolon-separated string
 * or a list, and each number is encoded through the manager that PhoneNumberParsingHandler
 * supplies. An empty list shows a toast and a single number goes to a ConfirmDialogHandler confirm
 * dialog. Several numbers open a selection dialog whose choice goes straight to intentCall.
 * intentCall dials only when CALL_PHONE is granted; otherwise it requests the permission and
 * places no call on that attempt.
 */
package com.zenrito.pegacontact.manager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenrito.pegacontact.handler.ConfirmDialogHandler;
import com.zenrito.pegacontact.handler.PhoneNumberParsingHandler;
import com.zenrito.pegacontact.util.DataUtil;

import java.util.ArrayList;

public class CallDialogManager {
    private Activity activity;
    /**
     * Records the number last chosen in the selection dialog.
     */
    private String phoneNumber = new String();

    public CallDialogManager(Activity activity){
        this.activity = activity;
    }

    public void call(String phoneString){ // transfer semicolonPhoneNumber to ArrayList<String>
        // The size of the parsed list decides which branch of call(ArrayList) runs.
        ArrayList<String> encodingPhoneNumberList = DataUtil.parseSemicolonSeparetedString(phoneString);
        call(encodingPhoneNumberList);
    }

    public void call(ArrayList<String> phoneNumberList){
        int listSize = phoneNumberList.size();
        if(listSize == 0){
            // show "No Phone Number." toast
            Toast.makeText(activity, "No Phone Number.", Toast.LENGTH_SHORT).show();
        }else if(listSize == 1){    // show confirm dialog
            ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(activity);
            // The number is encoded before the confirm dialog, so the dialog receives the encoded
            // form.
            String encodingPhoneNumber = encodingPhoneNumber(phoneNumberList.get(0));
            confirmDialogHandler.showCallontactConfirmDialog(encodingPhoneNumber);
        }else{ // show select phone dialog, continue show confirm dialog
            // All numbers are encoded up front, so the dialog lists encoded numbers and the chosen
            // index points straight into this list.
            ArrayList<String> encodingPhoneNumberList = encodingPhoneNumber(phoneNumberList);
            showPhoneListDialog(encodingPhoneNumberList);
        }
    }

    public void intentCall(String phoneNumber) {
        // Without the permission, only the request is made; its result goes to the activity, and
        // nothing here retries the call.
        if(isNeedRequestPermission()){
            requestPermission();
        }else{
            // ACTION_CALL starts the call immediately, without showing the dialer, which is why
            // CALL_PHONE must be granted first.
            Intent callintent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
            activity.startActivity(callintent);
        }
    }

    private void showPhoneListDialog(final ArrayList<String> encodingPhoneNumberList){
        final ArrayAdapter<String> selectPhoneListAdapter = new ArrayAdapter<String>(activity,
                android.R.layout.select_dialog_item, encodingPhoneNumberList);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select Phone Number");
        builder.setAdapter(selectPhoneListAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the row position in the adapter, so it indexes the same list the
                // adapter was built from.
                phoneNumber = encodingPhoneNumberList.get(which);
                intentCall(encodingPhoneNumberList.get(which));
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private ArrayList<String> encodingPhoneNumber(ArrayList<String> phoneNumberList){
        ArrayList<String> encodingPhoneNumberList = new ArrayList<>();
        for (String phoneNumber : phoneNumberList) {
            String encodingPhoneNumber = encodingPhoneNumber(phoneNumber);
            encodingPhoneNumberList.add(encodingPhoneNumber);
        }
        return encodingPhoneNumberList;
    }

    private String encodingPhoneNumber(String phoneNumber){
        String encodingPhoneNumber;
        // A new handler is created for every number; its isExtension result decides which encoding
        // the manager applies.
        PhoneNumberParsingHandler phoneNumberParsingHandler = new PhoneNumberParsingHandler(activity);
        BasePhoneNumberParsingManager basePhoneNumberParsingManager = phoneNumberParsingHandler.getManager();
        Boolean isExtension = phoneNumberParsingHandler.isExtension(phoneNumber);
        if(isExtension){
            encodingPhoneNumber = basePhoneNumberParsingManager.encodingFromExtension(phoneNumber);
        }else{
            encodingPhoneNumber = basePhoneNumberParsingManager.encodingFromMvpn(phoneNumber);
        }
        return encodingPhoneNumber;
    }

    private boolean isNeedRequestPermission() {
        int checkPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
        return checkPermission != PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 100);
    }
}
