/*
 * Matches the phone's contacts against the server's users and shows both in one searchable list.
 * initContacts asks for READ_CONTACTS if needed, collects mobile numbers with getContacts, and
 * sends them to UserApi.userContacts. initView then lists the users from the response first and
 * the remaining local contacts after them. onRequestPermissionsResult re-enters initContacts once
 * permission is granted, and the reload link and permission button restart the same path. showView
 * keeps one of the five state layouts visible at a time.
 */
package app.tortavex.tech.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.UserContactsAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.api.request.ApiRequestUserContacts;
import app.tortavex.tech.api.response.ApiResponseUserContacts;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.model.UserModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class UserContactsActivity extends BaseActivity {

    /**
     * Identifies this screen's request in onRequestPermissionsResult; results for any other
     * request code are ignored there.
     */
    private static final int CONTACTS_PERMISSION_REQUEST_CODE = 1001;

    @BindView(R.id.lyt_main) ViewGroup lytMain;
    @BindView(R.id.lyt_contacts_permission) ViewGroup lytContactsPermission;
    @BindView(R.id.lyt_loading) ViewGroup lytLoading;
    @BindView(R.id.lyt_reload) ViewGroup lytReload;
    @BindView(R.id.lyt_not_found) ViewGroup lytNotFound;
    @BindView(R.id.edt_search) EditText edtSearch;
    @BindView(R.id.rv_contacts) RecyclerView rvContacts;

    private UserApi userApi;

    // contacts
    private List<String> contactsPhoneNumbers;
    /**
     * Local contacts built by getContacts, one per distinct normalized number; initView removes
     * those whose number came back as a user.
     */
    private List<UserModel> contacts;
    // user contacts - on tortavex users + contacts
    private List<UserModel> userContacts;
    /**
     * Replaced in initView by an adapter over the merged list; filter hands it the narrowed list.
     */
    private UserContactsAdapter userContactsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_contacts);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.activity_user_contacts));

        // check user login
        try {
            if (!userSession.isLoggedIn()) {
                throw new Exception(getString(R.string.please_login));
            }
        } catch (Exception e) {
            String errorMessage = e.getMessage() == null || e.getMessage().isEmpty() ? getString(R.string.error_please_try_again) : e.getMessage();
            Itoast.show(activity, errorMessage);
            finish();
            return;
        }

        userApi = retrofit.create(UserApi.class);

        // These lists live for the whole activity; getContacts appends to them and skips numbers
        // it already holds, so a reload does not add the same number twice.
        contactsPhoneNumbers = new ArrayList<String>();
        contacts = new ArrayList<UserModel>();
        userContacts = new ArrayList<UserModel>();
        userContactsAdapter = new UserContactsAdapter(activity, userContacts);

        initContacts();

    }

    private void initContacts() {

        showView("loading");

        // check read contacts permission
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission the system dialog is shown and this call ends with the
            // loading layout still visible; onRequestPermissionsResult calls initContacts again on
            // grant.
            getContactsReadPermission();
            return;
        }

        // The contacts are read on the calling thread before the request is built.
        getContacts();

        // With no usable mobile number there is nothing to send, so the user is alerted and the
        // reload state offers a retry.
        if (contactsPhoneNumbers == null || contactsPhoneNumbers.size() == 0) {
            Idialog.alert(activity, getString(R.string.contacts_not_found));
            showView("reload");
            return;
        }

        ApiRequestUserContacts apiRequestUserContacts = new ApiRequestUserContacts();
        apiRequestUserContacts.phoneNumbers = contactsPhoneNumbers;

        Call<ApiResponseUserContacts> apiResponseUserContactsCall = userApi.userContacts(apiRequestUserContacts);
        ICallBack<ApiResponseUserContacts> apiResponseUserContactsCallBack = new ICallBack<ApiResponseUserContacts>(activity, false);
        apiResponseUserContactsCallBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseUserContacts>() {
            @Override
            public void onResponse(Response<ApiResponseUserContacts> response) {

                ApiResponseUserContacts apiResponseUserContacts = response.body();
                // A reply with state false shows the server's message in an alert and the reload
                // state instead of the list.
                if (!apiResponseUserContacts.state) {
                    showView("reload");
                    Idialog.alert(activity, apiResponseUserContacts.message);
                    return;
                }

                initView(apiResponseUserContacts);

            }
        });

        apiResponseUserContactsCallBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                showView("reload");
                Idialog.alert(activity, message);
            }
        });

        apiResponseUserContactsCall.enqueue(apiResponseUserContactsCallBack);

    }

    private void initView(final ApiResponseUserContacts apiResponseUserContactsResponse) {

        // An empty or missing user list shows not-found, and the local contacts are not listed
        // either.
        if (apiResponseUserContactsResponse.users == null || apiResponseUserContactsResponse.users.size() == 0) {
            showView("notFound");
            return;
        }

        // add user contacts to userContacts
        userContacts.addAll(apiResponseUserContactsResponse.users);

        // Mobiles are compared as exact strings, so a local contact drops out only if the server
        // returns its number in the same form getContacts produced.
        List<String> userContactsMobiles = new ArrayList<String>();
        for (UserModel user : apiResponseUserContactsResponse.users)
            userContactsMobiles.add(user.mobile);

        // remove user contacts from contacts to avoid duplicate
        Iterator<UserModel> contactIterator = contacts.iterator();
        // Removal goes through the iterator because removing from contacts inside a for-each loop
        // would throw ConcurrentModificationException.
        while (contactIterator.hasNext()) {
            if (userContactsMobiles.contains(contactIterator.next().mobile))
                contactIterator.remove();
        }

        // add contacts to userContacts
        userContacts.addAll(contacts);

        // This adapter over the merged list replaces the one built in onCreate.
        userContactsAdapter = new UserContactsAdapter(activity, userContacts);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvContacts.setLayoutManager(layoutManager);
        rvContacts.setHasFixedSize(true);
        rvContacts.setAdapter(userContactsAdapter);

        // filter contacts by edtSearch key query
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke and always filters from the full merged list, so
                // deleting characters widens the result again.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        showView("main");

    }

    // filter contacts by query
    private void filter(String query) {

        List<UserModel> filteredContacts = new ArrayList<UserModel>();

        for (UserModel contact : userContacts) {
            // Case-insensitive substring match on the name only, and an empty query keeps every
            // entry; for example, the query "OFF" keeps a contact named "Bank Office".
            if (contact.name.toLowerCase().contains(query.toLowerCase()))
                filteredContacts.add(contact);
        }

        // filter contacts
        userContactsAdapter.filterList(filteredContacts);

    }

    private void getContacts() {
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            // Each "+98" becomes "0" and spaces are dropped, so "+98 900 000 0000" becomes
            // "09000000000"; other separators such as dashes stay in the string.
            String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("+98", "0").replace(" ", "");

            // find() accepts any string that contains 09 followed by nine digits anywhere in it,
            // so longer strings also pass, and the whole normalized string is stored, not just the
            // match.
            Pattern pattern = Pattern.compile("(09)[0-9]{9}");

            // The contains check keeps one entry per normalized number, with the first display
            // name the cursor yields for it.
            if (pattern.matcher(phoneNumber).find() && !contactsPhoneNumbers.contains(phoneNumber)) {

                contactsPhoneNumbers.add(phoneNumber);

                UserModel contact = new UserModel();
                contact.name = name;
                contact.mobile = phoneNumber;
                contacts.add(contact);

            }

        }

        cursor.close();

    }

    private void getContactsReadPermission() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS_PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CONTACTS_PERMISSION_REQUEST_CODE) {
            // A denied request, or one that returns no results, shows the permission layout, whose
            // button asks again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initContacts();
            } else {
                showView("contactsPermission");
            }
        }
    }

    @OnClick(R.id.btn_contacts_permission)
    public void btnContactsPermissionClick() {
        getContactsReadPermission();
    }

    @OnClick(R.id.txt_reload)
    public void txtReloadClick() {
        initContacts();
    }

    /**
     * Each call shows the named layout and hides the other four; an unknown name hides all five.
     */
    private void showView(String view) {
        lytMain.setVisibility(view.equals("main") ? View.VISIBLE : View.GONE);
        lytContactsPermission.setVisibility(view.equals("contactsPermission") ? View.VISIBLE : View.GONE);
        lytLoading.setVisibility(view.equals("loading") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(view.equals("reload") ? View.VISIBLE : View.GONE);
        lytNotFound.setVisibility(view.equals("notFound") ? View.VISIBLE : View.GONE);
    }

}
