/*
 * Shows and dismisses one shared spinner ProgressDialog on an activity's UI thread. The activity,
 * the dialog and the handler instance are static, so getInstance(activity) must run before
 * showLoadingDialog or cancelLoadingDialog. Passing a different activity replaces all three. The
 * two showCustomizeLoadingDialog methods skip that shared state and return a new dialog for the
 * caller to dismiss.
 */
package com.zenrito.pegacontact.handler;

import android.app.Activity;
import android.app.ProgressDialog;

import com.zenrito.pegacontact.R;

public class ProgressDialogHandler {
   /**
    * Activity that owns loadingDialog; compared by identity in getInstance.
    */
   private static Activity activity;
   private static ProgressDialog loadingDialog;
   private static volatile ProgressDialogHandler progressDialogInstance;

   /**
    * Leaves the static fields untouched, so an instance made this way uses whatever getInstance
    * last set up, or throws NullPointerException if nothing has been set.
    */
   public ProgressDialogHandler() {

   }

   private ProgressDialogHandler(Activity activity) {
      ProgressDialogHandler.activity = activity;
      loadingDialog = new ProgressDialog(activity);
   }

   /**
    * Posts to the given activity's UI thread but shows the shared loadingDialog, which belongs to
    * the activity last passed to getInstance.
    */
   public void showDialogOnUiThread(final Activity activity, final String messageContent) {
      activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            loadingDialog.setCancelable(false);
            loadingDialog.setTitle(activity.getString(R.string.information));
            loadingDialog.setMessage(messageContent);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setIndeterminate(true);
            loadingDialog.show();
         }
      });
   }

   public ProgressDialog showCustomizeLoadingDialog(Activity activity, String messageContent) {
      return ProgressDialog.show(activity, "", messageContent, true);
   }

   public ProgressDialog showCustomizeLoadingDialog(Activity activity, String title, String messageContent) {
      return ProgressDialog.show(activity, title, messageContent, true);
   }

   /**
    * Switching activities builds a new instance and dialog outside the lock. The double-checked
    * block runs only when the activity is unchanged, and volatile makes the published instance
    * visible to other threads.
    */
   public static ProgressDialogHandler getInstance(Activity activity) {
      if (ProgressDialogHandler.activity != activity) {
         progressDialogInstance = new ProgressDialogHandler(activity);
         return progressDialogInstance;
      }

      if (progressDialogInstance == null) {
         synchronized (ProgressDialogHandler.class) {
            if (progressDialogInstance == null) {
               progressDialogInstance = new ProgressDialogHandler(activity);
            }
         }
      }

      return progressDialogInstance;
   }

   /**
    * Runs on the UI thread so it may be called from background work; uses the stored activity for
    * the title and message strings.
    */
   public void showLoadingDialog() {
      activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            loadingDialog.setCancelable(false);
            loadingDialog.setTitle(activity.getString(R.string.information));
            loadingDialog.setMessage(activity.getString(R.string.loading));
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setIndeterminate(true);
            loadingDialog.show();
         }
      });
   }

   /**
    * Dismisses only the shared dialog, not dialogs returned by showCustomizeLoadingDialog.
    */
   public void cancelLoadingDialog() {
      activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            loadingDialog.dismiss();
         }
      });
   }
}
