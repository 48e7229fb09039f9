/*
 * Looks up the caller of an incoming number and builds the view that shows them.
 * getUserInfoByIncomingCall asks CallerProfileDao for the profile and returns an empty Caller for
 * a null or empty number. isFound counts only a non-empty display name as a match, and
 * getCallerView inflates view_caller_layout with the caller's name and department.
 */
package com.zenrito.pegacontact.manager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.dao.CallerProfileDao;
import com.zenrito.pegacontact.model.Caller;

public class CallerManager {
    private View view;
    private Context context;

    TextView callerName;
    TextView callerDepartment;

    public CallerManager(Context context) {
        this.context = context;
    }

    /**
     * Inflates a new view with no parent on each call and repoints the view and text fields to it.
     */
    public View getCallerView(Caller caller){
        view = View.inflate(context, R.layout.view_caller_layout, null);
        callerName = view.findViewById(R.id.item_caller_name);
        callerDepartment = view.findViewById(R.id.item_caller_department_name);

        callerName.setText(caller.getDisplayName());
        callerDepartment.setText(caller.getDepartmentName());

        return view;
    }

    public Caller getUserInfoByIncomingCall(String incomingNumber){
        Caller caller = new Caller();
        // A null or empty number skips the DAO and returns a new Caller.
        if (incomingNumber == null || incomingNumber.length() == 0) {
            // no incoming call data
            return caller;
        }
        caller = getCallerProfile(incomingNumber);
        return caller;
    }

    public Boolean isFound(Caller caller){
        // A caller whose display name is null or empty counts as not found, whatever other fields
        // hold.
        if (caller.getDisplayName() != null && caller.getDisplayName().length()> 0) {
            return true;
        }else{
            return false;
        }
    }

    private Caller getCallerProfile(String incomingNumber){
        CallerProfileDao callerProfileDao = getDao();
        Caller callerProfile = callerProfileDao.getCallerProfile(incomingNumber);
        return callerProfile;
    }

    // Dependency
    private CallerProfileDao getDao(){
        // A new DAO is created for every lookup.
        CallerProfileDao dao = new CallerProfileDao(context);
        return dao;
    }
}
