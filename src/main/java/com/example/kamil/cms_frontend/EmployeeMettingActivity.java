package com.example.kamil.cms_frontend;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kamil.cms_frontend.adapter.CustomArrayAdapter;
import com.example.kamil.cms_frontend.adapter.KursArrayAdapter;
import com.example.kamil.cms_frontend.domain.Doctor;
import com.example.kamil.cms_frontend.domain.Drag;
import com.example.kamil.cms_frontend.domain.DragGroup;
import com.example.kamil.cms_frontend.domain.EmployeeCoordinat;
import com.example.kamil.cms_frontend.domain.EmployeeMeeting;
import com.example.kamil.cms_frontend.domain.EmployeeMeetingDrag;
import com.example.kamil.cms_frontend.domain.EmployeeMeetingDragInfo;
import com.example.kamil.cms_frontend.domain.EmployeeMeetingDragWrite;
import com.example.kamil.cms_frontend.domain.EmployeeMeetingKurs;
import com.example.kamil.cms_frontend.domain.EmployeeMeetingNeed;
import com.example.kamil.cms_frontend.domain.EmployeeMeetingOnline;
import com.example.kamil.cms_frontend.domain.Kurs;
import com.example.kamil.cms_frontend.domain.Need;
import com.example.kamil.cms_frontend.domain.list.DragGroupList;
import com.example.kamil.cms_frontend.domain.list.DragList;
import com.example.kamil.cms_frontend.domain.list.KursList;
import com.example.kamil.cms_frontend.domain.list.NeedList;
import com.example.kamil.cms_frontend.util.CommonFunctions;
import com.example.kamil.cms_frontend.util.DragAllRequestTask;
import com.example.kamil.cms_frontend.util.DragGroupAllRequestTask;
import com.example.kamil.cms_frontend.util.EmployeeMeetingAddDragInfoRequestTask;
import com.example.kamil.cms_frontend.util.EmployeeMeetingAddDragRequestTask;
import com.example.kamil.cms_frontend.util.EmployeeMeetingAddKursRequestTask;
import com.example.kamil.cms_frontend.util.EmployeeMeetingAddNeedRequestTask;
import com.example.kamil.cms_frontend.util.EmployeeMeetingAddOnlineRequestTask;
import com.example.kamil.cms_frontend.util.EmployeeMeetingAddWriteRequestTask;
import com.example.kamil.cms_frontend.util.EmployeeMeetingDeleteRequestTask;
import com.example.kamil.cms_frontend.util.EmployeeMeetingGetRequestTask;
import com.example.kamil.cms_frontend.util.EmployeeMeetingSaveRequestTask;
import com.example.kamil.cms_frontend.util.KursAllRequestTask;
import com.example.kamil.cms_frontend.util.NeedAllRequestTask;
import com.example.kamil.cms_frontend.util.SaveLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for one doctor meeting. The meeting is started and stopped on the server, and drugs,
 * needs, courses and online orders are attached to it while it runs. Every server call is waited
 * on with get(), so the UI thread blocks until each request returns.
 */
public class EmployeeMettingActivity extends AppCompatActivity {
    Button btnStartMeeting, btnFinishMeeting, addDrag, addDragInfo, addDragWrite, addIstek, addKurs,addOnline;
    GPSTracker gps;
    /**
     * Elapsed meeting time in whole seconds. The timer ticks it up, it is restored from the server
     * when a meeting is reopened, and it is sent as the meeting length on finish.
     */
    long seconds;
    // ArrayList
    ArrayList<Drag> itemDragList = new ArrayList<>();
    /**
     * Drug groups, cached after the first dialog loads them. Index 0 is always the "Seç"
     * placeholder with id 0, so spinner positions line up with real groups from 1.
     */
    ArrayList<DragGroup> itemDragGroupList = new ArrayList<>();
    /**
     * Needs, cached after the first successful fetch. If the fetch returns nothing the list stays
     * empty and is fetched again the next time the dialog opens.
     */
    ArrayList<Need> itemNeedList = new ArrayList<>();
    /**
     * Courses, cached the same way as needs.
     */
    ArrayList<Kurs> itemKursList = new ArrayList<>();
    /**
     * The meeting being edited. It is replaced by the server's reply on load, start and finish,
     * and its id is put into every add URL.
     */
    EmployeeMeeting employeeMeeting = new EmployeeMeeting();
    /**
     * Set when the timer starts. Elapsed time is counted by ticks in seconds, not from this value.
     */
    long starttime = 0;
    // LinearLayouts
    private LinearLayout dragListLinearLayout;
    private LinearLayout dragInfoListLinearLayout;
    private LinearLayout dragWriteListLinearLayout;
    private LinearLayout isteklerListLinearLayout;
    private LinearLayout kursListLinearLayout;
    private LinearLayout onineListLinearLayout;
    // timer
    final Handler h = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Show the value first, then increment, so the first tick (delay 0) shows the resumed
            // length unchanged. For example, a meeting restored at 125 shows 125 on the first
            // tick, 126 a second later, and so on.
            timerValue.setText(CommonFunctions.NumberToTime(seconds));
            seconds++;
            return false;
        }

    });
    private TextView timerValue;
    // EditText
    EditText txtQeyd;
    /**
     * Replaced with a new Timer each time a meeting starts or is resumed, and cancelled when the
     * meeting is finished or the screen is destroyed.
     */
    Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_metting);
        // The activity is locked to portrait. A rotation would recreate it and rerun onCreate,
        // including the blocking reload and a second timer.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Keeps the screen on so the meeting timer stays visible during a visit.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Buttons
        btnStartMeeting = (Button) findViewById(R.id.start_meeting);
        btnFinishMeeting = (Button) findViewById(R.id.finish_meting);
        addDrag = (Button) findViewById(R.id.add_drag);
        addDragInfo = (Button) findViewById(R.id.add_dragInfo);
        addIstek = (Button) findViewById(R.id.add_istek);
        addKurs = (Button) findViewById(R.id.add_kurs);
        addOnline=(Button) findViewById(R.id.add_online);
        addDragWrite = (Button) findViewById(R.id.add_dragWrite);
        seconds = 0;
        timerValue = (TextView) findViewById(R.id.timerValue);
        timerValue.setText(CommonFunctions.NumberToTime(seconds));
        // LinearLayout
        dragListLinearLayout = (LinearLayout) findViewById(R.id.dragList);
        dragInfoListLinearLayout = (LinearLayout) findViewById(R.id.dragInfoList);
        dragWriteListLinearLayout = (LinearLayout) findViewById(R.id.dragWriteList);

        isteklerListLinearLayout = (LinearLayout) findViewById(R.id.isteklerList);
        kursListLinearLayout = (LinearLayout) findViewById(R.id.kursList);
        onineListLinearLayout = (LinearLayout) findViewById(R.id.onineList);
        // EditText
        txtQeyd = (EditText) findViewById(R.id.txtQeyd);

        // A new meeting needs a Doctor object so getDoctor().setId can be called below and in the
        // start handler.
        employeeMeeting.setDoctor(new Doctor());
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("DOCTOR_FULLNAME"));
        // MEETING_ID and DOCTOR_ID are stored in preferences, and the start handler reads the
        // doctor id back from there. A missing extra stores 0.
        this.setAsInt("MEETING_ID", intent.getIntExtra("MEETING_ID", 0));
        this.setAsInt("DOCTOR_ID", intent.getIntExtra("DOCTOR_ID", 0));
        this.setAsString("DOCTOR_FULLNAME", intent.getStringExtra("DOCTOR_FULLNAME"));
        employeeMeeting.setId(intent.getIntExtra("MEETING_ID", 0));
        // Parametr varsa
        if (employeeMeeting != null && employeeMeeting.getId() != null && employeeMeeting.getId() > 0) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            try {
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Yüklənir...");
                progressDialog.show();
                // Blocks until the meeting arrives; null (the request failed) goes to the catch
                // below. Each child list below may be null and is then skipped.
                employeeMeeting = new EmployeeMeetingGetRequestTask().execute(getAsString("URL"), "employee/meeting/" + employeeMeeting.getId(), getAsString("X-Auth-Token")).get();
                if (employeeMeeting.getEmployeeMeetingDragList() != null) {
                    for (EmployeeMeetingDrag employeeMeetingDrag : employeeMeeting.getEmployeeMeetingDragList()) {
                        onAddDragField(getCurrentFocus(), employeeMeetingDrag);
                    }
                }
                if (employeeMeeting.getEmployeeMeetingDragInfoList() != null) {
                    for (EmployeeMeetingDragInfo employeeMeetingDragInfo : employeeMeeting.getEmployeeMeetingDragInfoList()) {
                        onAddDragInfoField(getCurrentFocus(), employeeMeetingDragInfo);
                    }
                }
                if (employeeMeeting.getEmployeeMeetingDraWritegList() != null) {
                    for (EmployeeMeetingDragWrite employeeMeetingDragWrite : employeeMeeting.getEmployeeMeetingDraWritegList()) {
                        onAddDragWriteField(getCurrentFocus(), employeeMeetingDragWrite);
                    }
                }
                if (employeeMeeting.getEmployeeMeetingNeedList() != null) {
                    for (EmployeeMeetingNeed employeeMeetingNeed : employeeMeeting.getEmployeeMeetingNeedList()) {
                        onAddNeedField(getCurrentFocus(), employeeMeetingNeed);
                    }
                }
                if (employeeMeeting.getEmployeeMeetingKursList() != null) {
                    for (EmployeeMeetingKurs employeeMeetingKurs : employeeMeeting.getEmployeeMeetingKursList()) {
                        onAddKursField(getCurrentFocus(), employeeMeetingKurs);
                    }
                }
                if (employeeMeeting.getEmployeeMeetingOnlineList() != null) {
                    for (EmployeeMeetingOnline employeeMeetingOnline : employeeMeeting.getEmployeeMeetingOnlineList()) {
                        onAddOnlineField(getCurrentFocus(), employeeMeetingOnline);
                    }
                }
                // Resume the counter from the stored length so time already spent is kept.
                seconds = employeeMeeting.getMeetngLength();
                timerValue.setText(CommonFunctions.NumberToTime(seconds));

                txtQeyd.setText(employeeMeeting.getQeyd());
                // Flag 1 means the server still counts this meeting as running. Only then are the
                // add buttons enabled and the timer restarted. Any other flag leaves the meeting
                // ready to start.
                if (employeeMeeting.getFlag() == 1) {
                    btnStartMeeting.setEnabled(false);
                    btnFinishMeeting.setEnabled(true);
                    addDrag.setEnabled(true);
                    addDragInfo.setEnabled(true);
                    addIstek.setEnabled(true);
                    addKurs.setEnabled(true);
                    addOnline.setEnabled(true);
                    addDragWrite.setEnabled(true);
                    starttime = System.currentTimeMillis();
                    timer = new Timer();
                    timer.schedule(new firstTask(), 0, 1000);
                } else {
                    btnStartMeeting.setEnabled(true);
                    btnFinishMeeting.setEnabled(false);
                    addDrag.setEnabled(false);
                    addDragInfo.setEnabled(false);
                    addIstek.setEnabled(false);
                    addKurs.setEnabled(false);
                    addOnline.setEnabled(false);
                    addDragWrite.setEnabled(false);
                }
                // The progress dialog is closed one second later, whether or not the work above
                // took that long.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                }, 1000);
            } catch (Exception ex) {
                // There is no meeting to show or resume: the user is told and the screen closes.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Görüş yüklənmədi.Yenidən cəhd edin!", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            // For a new meeting the doctor id comes from the "doctorId" extra. The start handler
            // later overwrites it with the stored DOCTOR_ID preference.
            employeeMeeting.getDoctor().setId(intent.getIntExtra("doctorId", 0));
            btnStartMeeting.setEnabled(true);
            btnFinishMeeting.setEnabled(false);
            addDrag.setEnabled(false);
            addDragInfo.setEnabled(false);
            addIstek.setEnabled(false);
            addKurs.setEnabled(false);
            addOnline.setEnabled(false);
            addDragWrite.setEnabled(false);
        }
        btnStartMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                gps = new GPSTracker(EmployeeMettingActivity.this);
                if (gps.canGetLocation()) {
                    double latitude = gps.getLatitude();
                    double longitude = gps.getLongitude();
                    employeeMeeting.setLat("" + latitude);
                    employeeMeeting.setLng("" + longitude);
                    // Taken from preferences, where onCreate stored the DOCTOR_ID extra (0 if
                    // absent).
                    employeeMeeting.getDoctor().setId(getAsInt("DOCTOR_ID"));
                    EmployeeCoordinat coordinat = new EmployeeCoordinat();
                    coordinat.setEmployee(null);
                    coordinat.setLat("" + latitude);
                    coordinat.setLng("" + longitude);
                    // getImei returns "ERROR" if the device id cannot be read.
                    coordinat.setImei(getImei());
                    coordinat.setForm(getApplicationContext().getClass().getSimpleName());
                    // Device-local time, formatted like 05/03/2024 14:07:09, day first.
                    coordinat.setDeviceDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
                    employeeMeeting.setCoordinat(coordinat);
                    try {
                        final ProgressDialog progressDialog = new ProgressDialog(EmployeeMettingActivity.this);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setMessage("Yüklənir...");
                        progressDialog.show();
                        // The server's reply replaces the local meeting, so the id it assigns is
                        // used by later add calls. A failed request (null) keeps the local meeting
                        // and changes nothing, so that start can be tried again.
                        EmployeeMeeting started = new EmployeeMeetingSaveRequestTask().execute(getAsString("URL"), "employee/meeting/start", getAsString("X-Auth-Token"), employeeMeeting).get();
                        if (started == null) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Görüş başladılmadı.Yenidən cəhd edin!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        employeeMeeting = started;
                        // Once started, the start button is disabled and the finish and add
                        // buttons are enabled, matching the flag-1 branch in onCreate.
                        btnStartMeeting.setEnabled(false);
                        btnFinishMeeting.setEnabled(true);
                        addDrag.setEnabled(true);
                        addDragInfo.setEnabled(true);
                        addIstek.setEnabled(true);
                        addKurs.setEnabled(true);
                        addOnline.setEnabled(true);
                        addDragWrite.setEnabled(true);

                        starttime = System.currentTimeMillis();
                        timer = new Timer();
                        // Ticks every 1000 ms starting at once, each tick adding one to seconds on
                        // the UI thread.
                        timer.schedule(new firstTask(), 0, 1000);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        }, 1000);
                    } catch (Exception ex) {
                        Snackbar.make(view, ex.getMessage(), Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }
                } else {
                    // can't get location  GPS or Network is not enabled
                    // Ask user to enable GPS/network in settings
                    gps.showSettingsAlert();
                }

            }
        });
        addDrag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog dialog;
                AlertDialog.Builder builder = new AlertDialog.Builder(EmployeeMettingActivity.this);
                builder.setTitle("Yeni dərman");
                View viewModal = getLayoutInflater().inflate(R.layout.activity_employee_metting_dialog_drag, null);

                final Spinner spinner = (Spinner) viewModal.findViewById(R.id.drag_selector);
                final Spinner spinner2 = (Spinner) viewModal.findViewById(R.id.drag_group_selector);
                final EditText text = (EditText) viewModal.findViewById(R.id.drag_say);
                text.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                Button add = (Button) viewModal.findViewById(R.id.drag_selector_add);
                Button close = (Button) viewModal.findViewById(R.id.drag_selector_close);
                //Bind dragLıst
                try {
                    // Built on the application context and never shown. It is only configured and
                    // dismissed.
                    ProgressDialog apiDialog = new ProgressDialog(getApplicationContext());
                    apiDialog.setMessage("Gözləyin");
                    apiDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // DragGROUP
                    if (itemDragGroupList == null || itemDragGroupList.size() == 0) {
                        itemDragGroupList = new ArrayList<DragGroup>();
                        DragGroup dragGroup = new DragGroup();
                        dragGroup.setId(0);
                        dragGroup.setInfo("Seç");
                        itemDragGroupList.add(dragGroup);
                        DragGroupList eventList = new DragGroupAllRequestTask().execute(getAsString("URL"), "dragGroup/findAll", getAsString("X-Auth-Token")).get();
                        if (eventList != null && eventList.getEvents() != null) {
                            for (DragGroup drag : eventList.getEvents()) {
                                itemDragGroupList.add(drag);
                            }
                        }
                    }
                    CustomArrayAdapter customAdapter2 = new CustomArrayAdapter(getApplicationContext(), itemDragGroupList);
                    spinner2.setAdapter(customAdapter2);
                    spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            itemDragList.clear();
                            if (position > 0) {
                                itemDragList = new ArrayList<Drag>();
                                try {
                                    DragGroup dragGroup = itemDragGroupList.get(position);
                                    if (dragGroup != null) {
                                        DragList eventList = new DragAllRequestTask().execute(getAsString("URL"), "drag/findAllByDragGroup/" + dragGroup.getId(), getAsString("X-Auth-Token")).get();
                                        if (eventList == null) {
                                            Toast.makeText(getApplicationContext(), "Dərmanlar yüklənmədi!", Toast.LENGTH_SHORT).show();
                                        }
                                        if (eventList != null && eventList.getEvents() != null) {
                                            for (Drag drag : eventList.getEvents()) {
                                                itemDragList.add(drag);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            CustomArrayAdapter customAdapter = new CustomArrayAdapter(getApplicationContext(), itemDragList);
                            spinner.setAdapter(customAdapter);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }

                    });
                    apiDialog.dismiss();
                } catch (Exception ex) {
                    ex.getMessage();
                }
                builder.setView(viewModal);
                dialog = builder.create();
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        try {
                            // Spinner returns INVALID_POSITION when there is no selected item, for
                            // example when its adapter is empty.
                            if (spinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
                                throw new IllegalArgumentException("Dərmanı daxil edin!");
                            }
                            // Blank counts are rejected here. Non-numeric text makes parseInt
                            // throw, and the message is shown in the Snackbar below.
                            if (text.getText().toString() == null || text.getText().toString().trim().length() == 0) {
                                throw new IllegalArgumentException("Sayı daxil edin!");
                            }

                            Drag d = itemDragList.get(spinner.getSelectedItemPosition());

                            Integer say = Integer.parseInt(text.getText().toString());
                            // Zero and negative counts are refused with a toast, and nothing is
                            // sent.
                            if (say > 0) {
                                final ProgressDialog progressDialog = new ProgressDialog(EmployeeMettingActivity.this);
                                progressDialog.setIndeterminate(true);
                                progressDialog.setMessage("Yüklənir...");
                                progressDialog.show();
                                EmployeeMeetingDrag employeeMeetingDrag = new EmployeeMeetingDrag();
                                // The info field carries the local time of the add as
                                // Date.toString text.
                                employeeMeetingDrag.setInfo(new Date().toString());
                                employeeMeetingDrag.setDrag(d);
                                employeeMeetingDrag.setSay(say);
                                employeeMeetingDrag = new EmployeeMeetingAddDragRequestTask().execute(getAsString("URL"), "employee/meeting/addDrag/" + employeeMeeting.getId(), getAsString("X-Auth-Token"), employeeMeetingDrag).get();
                                // The row is drawn from the server's reply, so its delete button
                                // carries the server id.
                                onAddDragField(v, employeeMeetingDrag);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                    }
                                }, 1000);

                            } else {
                                Toast.makeText(getApplicationContext(), "Sayı daxil edin!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            Snackbar.make(v, ex.getMessage(), Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }

                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        addDragInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog dialog;
                AlertDialog.Builder builder = new AlertDialog.Builder(EmployeeMettingActivity.this);
                builder.setTitle("Yeni dərman");
                View viewModal = getLayoutInflater().inflate(R.layout.activity_employee_metting_dialog_drag_info, null);
                final Spinner spinner = (Spinner) viewModal.findViewById(R.id.drag_info_selector);
                final Spinner spinner2 = (Spinner) viewModal.findViewById(R.id.drag_group_info_selector);
                Button add = (Button) viewModal.findViewById(R.id.drag_info_selector_add);
                Button close = (Button) viewModal.findViewById(R.id.drag_info_selector_close);
                //Bind dragLıst
                try {
                    ProgressDialog apiDialog = new ProgressDialog(getApplicationContext());
                    apiDialog.setMessage("Gözləyin");
                    apiDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // DragGROUP
                    if (itemDragGroupList == null || itemDragGroupList.size() == 0) {
                        itemDragGroupList = new ArrayList<DragGroup>();
                        DragGroup dragGroup = new DragGroup();
                        dragGroup.setId(0);
                        dragGroup.setInfo("Seç");
                        itemDragGroupList.add(dragGroup);
                        DragGroupList eventList = new DragGroupAllRequestTask().execute(getAsString("URL"), "dragGroup/findAll", getAsString("X-Auth-Token")).get();
                        if (eventList != null && eventList.getEvents() != null) {
                            for (DragGroup drag : eventList.getEvents()) {
                                itemDragGroupList.add(drag);
                            }
                        }
                    }
                    CustomArrayAdapter customAdapter2 = new CustomArrayAdapter(getApplicationContext(), itemDragGroupList);
                    spinner2.setAdapter(customAdapter2);
                    spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            itemDragList.clear();
                            if (position > 0) {
                                itemDragList = new ArrayList<Drag>();
                                try {
                                    DragGroup dragGroup = itemDragGroupList.get(position);
                                    if (dragGroup != null) {
                                        DragList eventList = new DragAllRequestTask().execute(getAsString("URL"), "drag/findAllByDragGroup/" + dragGroup.getId(), getAsString("X-Auth-Token")).get();
                                        if (eventList == null) {
                                            Toast.makeText(getApplicationContext(), "Dərmanlar yüklənmədi!", Toast.LENGTH_SHORT).show();
                                        }
                                        if (eventList != null && eventList.getEvents() != null) {
                                            for (Drag drag : eventList.getEvents()) {
                                                itemDragList.add(drag);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            CustomArrayAdapter customAdapter = new CustomArrayAdapter(getApplicationContext(), itemDragList);
                            spinner.setAdapter(customAdapter);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }

                    });
                    apiDialog.dismiss();
                } catch (Exception ex) {
                    ex.getMessage();
                }
                builder.setView(viewModal);
                dialog = builder.create();
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        try {
                            if (spinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
                                throw new IllegalArgumentException("Dərmanı daxil edin!");
                            }
                            Drag d = itemDragList.get(spinner.getSelectedItemPosition());
                            final ProgressDialog progressDialog = new ProgressDialog(EmployeeMettingActivity.this);
                            progressDialog.setIndeterminate(true);
                            progressDialog.setMessage("Yüklənir...");
                            progressDialog.show();
                            EmployeeMeetingDragInfo employeeMeetingDragInfo = new EmployeeMeetingDragInfo();
                            employeeMeetingDragInfo.setInfo(new Date().toString());
                            employeeMeetingDragInfo.setDrag(d);
                            employeeMeetingDragInfo = new EmployeeMeetingAddDragInfoRequestTask().execute(getAsString("URL"), "employee/meeting/addDragInfo/" + employeeMeeting.getId(), getAsString("X-Auth-Token"), employeeMeetingDragInfo).get();
                            onAddDragInfoField(v, employeeMeetingDragInfo);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            }, 1000);

                        } catch (Exception ex) {
                            Snackbar.make(v, ex.getMessage(), Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }

                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        addDragWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog dialog;
                AlertDialog.Builder builder = new AlertDialog.Builder(EmployeeMettingActivity.this);
                builder.setTitle("Yazılmış dərman");
                View viewModal = getLayoutInflater().inflate(R.layout.activity_employee_metting_dialog_drag_write, null);
                final Spinner spinner = (Spinner) viewModal.findViewById(R.id.drag_write_selector);
                final Spinner spinner2 = (Spinner) viewModal.findViewById(R.id.drag_group_write_selector);
                Button add = (Button) viewModal.findViewById(R.id.drag_write_selector_add);
                Button close = (Button) viewModal.findViewById(R.id.drag_write_selector_close);
                //Bind dragLıst
                try {
                    ProgressDialog apiDialog = new ProgressDialog(getApplicationContext());
                    apiDialog.setMessage("Gözləyin");
                    apiDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // DragGROUP
                    if (itemDragGroupList == null || itemDragGroupList.size() == 0) {
                        itemDragGroupList = new ArrayList<DragGroup>();
                        DragGroup dragGroup = new DragGroup();
                        dragGroup.setId(0);
                        dragGroup.setInfo("Seç");
                        itemDragGroupList.add(dragGroup);
                        DragGroupList eventList = new DragGroupAllRequestTask().execute(getAsString("URL"), "dragGroup/findAll", getAsString("X-Auth-Token")).get();
                        if (eventList != null && eventList.getEvents() != null) {
                            for (DragGroup drag : eventList.getEvents()) {
                                itemDragGroupList.add(drag);
                            }
                        }
                    }
                    CustomArrayAdapter customAdapter2 = new CustomArrayAdapter(getApplicationContext(), itemDragGroupList);
                    spinner2.setAdapter(customAdapter2);
                    spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            itemDragList.clear();
                            if (position > 0) {
                                itemDragList = new ArrayList<Drag>();
                                try {
                                    DragGroup dragGroup = itemDragGroupList.get(position);
                                    if (dragGroup != null) {
                                        DragList eventList = new DragAllRequestTask().execute(getAsString("URL"), "drag/findAllByDragGroup/" + dragGroup.getId(), getAsString("X-Auth-Token")).get();
                                        if (eventList == null) {
                                            Toast.makeText(getApplicationContext(), "Dərmanlar yüklənmədi!", Toast.LENGTH_SHORT).show();
                                        }
                                        if (eventList != null && eventList.getEvents() != null) {
                                            for (Drag drag : eventList.getEvents()) {
                                                itemDragList.add(drag);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            CustomArrayAdapter customAdapter = new CustomArrayAdapter(getApplicationContext(), itemDragList);
                            spinner.setAdapter(customAdapter);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }

                    });
                    apiDialog.dismiss();
                } catch (Exception ex) {
                    ex.getMessage();
                }
                builder.setView(viewModal);
                dialog = builder.create();
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        try {
                            if (spinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
                                throw new IllegalArgumentException("Dərmanı daxil edin!");
                            }
                            Drag d = itemDragList.get(spinner.getSelectedItemPosition());
                            final ProgressDialog progressDialog = new ProgressDialog(EmployeeMettingActivity.this);
                            progressDialog.setIndeterminate(true);
                            progressDialog.setMessage("Yüklənir...");
                            progressDialog.show();
                            EmployeeMeetingDragWrite employeeMeetingDragWrite = new EmployeeMeetingDragWrite();
                            employeeMeetingDragWrite.setInfo(new Date().toString());
                            employeeMeetingDragWrite.setDrag(d);
                            employeeMeetingDragWrite = new EmployeeMeetingAddWriteRequestTask().execute(getAsString("URL"), "employee/meeting/addDragWrite/" + employeeMeeting.getId(), getAsString("X-Auth-Token"), employeeMeetingDragWrite).get();
                            onAddDragWriteField(v, employeeMeetingDragWrite);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            }, 1000);

                        } catch (Exception ex) {
                            Snackbar.make(v, ex.getMessage(), Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }

                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        addIstek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog dialog;
                AlertDialog.Builder builder = new AlertDialog.Builder(EmployeeMettingActivity.this);
                builder.setTitle("Yeni istək");
                View viewModal = getLayoutInflater().inflate(R.layout.activity_employee_metting_dialog_need, null);
                final Spinner spinner = (Spinner) viewModal.findViewById(R.id.need_selector);
                Button add = (Button) viewModal.findViewById(R.id.need_selector_add);
                final EditText text = (EditText) viewModal.findViewById(R.id.need_say);
                text.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                try {
                    ProgressDialog apiDialog = new ProgressDialog(getApplicationContext());
                    apiDialog.setMessage("Gözləyin");
                    apiDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    if (itemNeedList == null || itemNeedList.size() == 0) {
                        itemNeedList = new ArrayList<Need>();
                        NeedList eventList = new NeedAllRequestTask().execute(getAsString("URL"), "need/findAll", getAsString("X-Auth-Token")).get();
                        if (eventList != null && eventList.getEvents() != null) {
                            for (Need need : eventList.getEvents()) {
                                itemNeedList.add(need);
                            }
                        }
                    }
                    CustomArrayAdapter customAdapter = new CustomArrayAdapter(getApplicationContext(), itemNeedList);
                    spinner.setAdapter(customAdapter);
                    apiDialog.dismiss();
                } catch (Exception ex) {
                    ex.getMessage();
                }
                builder.setView(viewModal);
                dialog = builder.create();
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        try {
                            if (spinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
                                throw new IllegalArgumentException("İstəki daxil edin!");
                            }
                            if (text.getText().toString() == null || text.getText().toString().trim().length() == 0) {
                                throw new IllegalArgumentException("Sayı daxil edin!");
                            }
                            Need d = itemNeedList.get(spinner.getSelectedItemPosition());
                            final ProgressDialog progressDialog = new ProgressDialog(EmployeeMettingActivity.this);
                            progressDialog.setIndeterminate(true);
                            progressDialog.setMessage("Yüklənir...");
                            progressDialog.show();
                            EmployeeMeetingNeed employeeMeetingNeed = new EmployeeMeetingNeed();
                            employeeMeetingNeed.setInfo(new Date().toString());
                            employeeMeetingNeed.setNeed(d);
                            employeeMeetingNeed.setSay(Integer.parseInt(text.getText().toString()));
                            employeeMeetingNeed = new EmployeeMeetingAddNeedRequestTask().execute(getAsString("URL"), "employee/meeting/addNeed/" + employeeMeeting.getId(), getAsString("X-Auth-Token"), employeeMeetingNeed).get();
                            onAddNeedField(v, employeeMeetingNeed);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            }, 1000);
                            dialog.dismiss();
                        } catch (Exception ex) {
                            Snackbar.make(v, ex.getMessage(), Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }

                    }
                });
                dialog.show();
            }
        });
        addOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog dialog;
                AlertDialog.Builder builder = new AlertDialog.Builder(EmployeeMettingActivity.this);
                builder.setTitle("Yeni online sifariş");
                View viewModal = getLayoutInflater().inflate(R.layout.activity_employee_metting_dialog_online, null);
                final EditText text = (EditText) viewModal.findViewById(R.id.online_want);
                Button add = (Button) viewModal.findViewById(R.id.online_selector_add);


                builder.setView(viewModal);
                dialog = builder.create();
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        try {
                            if (text.getText().toString() == null || text.getText().toString().trim().length() == 0) {
                                throw new IllegalArgumentException("Daxil edin!");
                            }
                            final ProgressDialog progressDialog = new ProgressDialog(EmployeeMettingActivity.this);
                            progressDialog.setIndeterminate(true);
                            progressDialog.setMessage("Yüklənir...");
                            progressDialog.show();
                            EmployeeMeetingOnline meetingOnline = new EmployeeMeetingOnline();
                            meetingOnline.setInfo(text.getText().toString());

                            meetingOnline = new EmployeeMeetingAddOnlineRequestTask().execute(getAsString("URL"), "employee/meeting/addOnline/" + employeeMeeting.getId(), getAsString("X-Auth-Token"), meetingOnline).get();
                            onAddOnlineField(v, meetingOnline);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            }, 1000);
                            dialog.dismiss();

                        } catch (Exception ex) {
                            Snackbar.make(v, ex.getMessage(), Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }

                    }
                });
                dialog.show();
            }
        });
        addKurs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog dialog;
                AlertDialog.Builder builder = new AlertDialog.Builder(EmployeeMettingActivity.this);
                builder.setTitle("Yeni kurs");
                View viewModal = getLayoutInflater().inflate(R.layout.activity_employee_metting_dialog_kurs, null);
                final Spinner spinner = (Spinner) viewModal.findViewById(R.id.kurs_selector);
                Button add = (Button) viewModal.findViewById(R.id.kurs_selector_add);
                try {
                    ProgressDialog apiDialog = new ProgressDialog(getApplicationContext());
                    apiDialog.setMessage("Gözləyin");
                    apiDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    if (itemKursList == null || itemKursList.size() == 0) {
                        itemKursList = new ArrayList<Kurs>();
                        KursList eventList = new KursAllRequestTask().execute(getAsString("URL"), "kurs/findAll", getAsString("X-Auth-Token")).get();
                        if (eventList != null && eventList.getEvents() != null) {
                            for (Kurs kurs : eventList.getEvents()) {
                                itemKursList.add(kurs);
                            }
                        }
                    }
                    KursArrayAdapter customAdapter = new KursArrayAdapter(getApplicationContext(), itemKursList);
                    spinner.setAdapter(customAdapter);
                    apiDialog.dismiss();
                } catch (Exception ex) {
                    ex.getMessage();
                }
                builder.setView(viewModal);
                dialog = builder.create();
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        try {
                            if (spinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
                                throw new IllegalArgumentException("Kursu daxil edin!");
                            }

                            Kurs d = itemKursList.get(spinner.getSelectedItemPosition());
                            final ProgressDialog progressDialog = new ProgressDialog(EmployeeMettingActivity.this);
                            progressDialog.setIndeterminate(true);
                            progressDialog.setMessage("Yüklənir...");
                            progressDialog.show();
                            EmployeeMeetingKurs employeeMeetingKurs = new EmployeeMeetingKurs();
                            employeeMeetingKurs.setKurs(d);
                            employeeMeetingKurs = new EmployeeMeetingAddKursRequestTask().execute(getAsString("URL"), "employee/meeting/addKurs/" + employeeMeeting.getId(), getAsString("X-Auth-Token"), employeeMeetingKurs).get();
                            onAddKursField(v, employeeMeetingKurs );
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            }, 1000);
                            dialog.dismiss();

                        } catch (Exception ex) {
                            Snackbar.make(v, ex.getMessage(), Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }

                    }
                });
                dialog.show();
            }
        });


        btnFinishMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final ProgressDialog progressDialog = new ProgressDialog(EmployeeMettingActivity.this);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Yüklənir...");
                    progressDialog.show();
                    employeeMeeting.setQeyd(txtQeyd.getText().toString());
                    // Length is the tick count in seconds, e.g. 754 for 12 min 34 s.
                    employeeMeeting.setMeetngLength(seconds);
                    // A failed request (null) keeps the running meeting, so the user is told below
                    // that it was not finished and can finish it again.
                    EmployeeMeeting stopped = new EmployeeMeetingSaveRequestTask().execute(getAsString("URL"), "employee/meeting/stop", getAsString("X-Auth-Token"), employeeMeeting).get();
                    if (stopped != null) {
                        employeeMeeting = stopped;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    }, 1000);
                    if (employeeMeeting != null) {
                        if (employeeMeeting.getFlag() == 0) {
                            seconds = 0;
                            timer.cancel();
                            Intent myIntent = new Intent(EmployeeMettingActivity.this, MainActivity.class);
                            EmployeeMettingActivity.this.startActivity(myIntent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Görüş bitirilmədi.Yenidən cəhd edin!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {
                    Snackbar.make(view, ex.getMessage(), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        this.setAsInt("DOCTOR_ID", 0);
        this.setAsString("DOCTOR_FULLNAME", "");
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Draws one drug row. The delete button's tag holds the server id that onDragDelete sends. A
     * null item (a failed add) draws no row, and the user is told.
     */
    public void onAddDragField(View v, EmployeeMeetingDrag drag) {
        if (drag == null) {
            Toast.makeText(getApplicationContext(), "Əlavə edilmədi.Yenidən cəhd edin!", Toast.LENGTH_SHORT).show();
            return;
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.activity_employee_metting_drag_list_item, null);
        // set item content in view
        final TextView activity_employee_metting_drag_list_item_drag_name = (TextView) rowView.findViewById(R.id.activity_employee_metting_drag_list_item_drag_name);
        final TextView activity_employee_metting_drag_list_item_drag_count = (TextView) rowView.findViewById(R.id.activity_employee_metting_drag_list_item_drag_count);
        final Button activity_employee_metting_drag_list_item_drag_delete_button = (Button) rowView.findViewById(R.id.activity_employee_metting_drag_list_item_drag_delete_button);
        if (drag != null) {
            activity_employee_metting_drag_list_item_drag_delete_button.setTag(drag.getId());
            if (drag.getDrag() != null) {
                activity_employee_metting_drag_list_item_drag_name.setText(drag.getDrag().getInfo());
            }
            activity_employee_metting_drag_list_item_drag_count.setText("" + drag.getSay());
        }
        // Inserts before the layout's last child so that child stays at the bottom. On an empty
        // layout the index is -1, which appends.
        dragListLinearLayout.addView(rowView, dragListLinearLayout.getChildCount() - 1);
    }

    /**
     * Delete handler for a drug row, where v is the row's delete button. The row is removed only
     * when the request succeeds; the task gives null when it fails. Failures are silent and the
     * row stays.
     */
    public void onDragDelete(View v) {
        Button button = (Button) v.findViewById(R.id.activity_employee_metting_drag_list_item_drag_delete_button);
        // Every row carries its item's id, since no row is drawn for a failed add.
        String id = button.getTag().toString();
        try {
            String result = new EmployeeMeetingDeleteRequestTask().execute(getAsString("URL"), "employee/meeting/deleteDrag/" + id, getAsString("X-Auth-Token"), "").get();
            if (result != null) {
                dragListLinearLayout.removeView((View) v.getParent());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Draws one presented-drug row, with the same tag and position rules as onAddDragField.
     */
    public void onAddDragInfoField(View v, EmployeeMeetingDragInfo drag) {
        if (drag == null) {
            Toast.makeText(getApplicationContext(), "Əlavə edilmədi.Yenidən cəhd edin!", Toast.LENGTH_SHORT).show();
            return;
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.activity_employee_metting_drag_info_list_item, null);
        // set item content in view

        final TextView activity_employee_metting_drag_info_list_item_drag_name = (TextView) rowView.findViewById(R.id.activity_employee_metting_drag_info_list_item_drag_name);
        final Button activity_employee_metting_drag_info_list_item_drag_info_delete_button = (Button) rowView.findViewById(R.id.activity_employee_metting_drag_info_list_item_drag_info_delete_button);
        if (drag != null) {
            activity_employee_metting_drag_info_list_item_drag_info_delete_button.setTag(drag.getId());
            if (drag.getDrag() != null) {
                activity_employee_metting_drag_info_list_item_drag_name.setText(drag.getDrag().getInfo());
            }
        }
        dragInfoListLinearLayout.addView(rowView, dragInfoListLinearLayout.getChildCount() - 1);
    }

    /**
     * Delete handler for a presented-drug row. It follows the same rules as onDragDelete.
     */
    public void onDragInfoDelete(View v) {
        Button button = (Button) v.findViewById(R.id.activity_employee_metting_drag_info_list_item_drag_info_delete_button);
        String id = button.getTag().toString();
        try {
            String result = new EmployeeMeetingDeleteRequestTask().execute(getAsString("URL"), "employee/meeting/deleteDragInfo/" + id, getAsString("X-Auth-Token"), "").get();
            if (result != null) {
                dragInfoListLinearLayout.removeView((View) v.getParent());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Draws one need row, showing the name and count.
     */
    public void onAddNeedField(View v, EmployeeMeetingNeed need) {
        if (need == null) {
            Toast.makeText(getApplicationContext(), "Əlavə edilmədi.Yenidən cəhd edin!", Toast.LENGTH_SHORT).show();
            return;
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.activity_employee_metting_need_list_item, null);
        // set item content in view
        final TextView activity_employee_metting_need_list_item_need_name = (TextView) rowView.findViewById(R.id.activity_employee_metting_need_list_item_need_name);
        final TextView activity_employee_metting_need_list_item_need_count = (TextView) rowView.findViewById(R.id.activity_employee_metting_need_list_item_need_count);
        final Button activity_employee_metting_need_list_item_need_delete_button = (Button) rowView.findViewById(R.id.activity_employee_metting_need_list_item_need_delete_button);
        if (need != null) {
            activity_employee_metting_need_list_item_need_delete_button.setTag(need.getId());
            if (need.getNeed() != null) {
                activity_employee_metting_need_list_item_need_name.setText(need.getNeed().getInfo());
            }
            activity_employee_metting_need_list_item_need_count.setText("" + need.getSay());
        }
        isteklerListLinearLayout.addView(rowView, isteklerListLinearLayout.getChildCount() - 1);
    }

    /**
     * Delete handler for a need row. It follows the same rules as onDragDelete.
     */
    public void onNeedDelete(View v) {
        Button button = (Button) v.findViewById(R.id.activity_employee_metting_need_list_item_need_delete_button);
        String id = button.getTag().toString();
        try {
            String result = new EmployeeMeetingDeleteRequestTask().execute(getAsString("URL"), "employee/meeting/deleteNeed/" + id, getAsString("X-Auth-Token"), "").get();
            if (result != null) {
                isteklerListLinearLayout.removeView((View) v.getParent());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Draws one course row as its info followed by its date in brackets, e.g. "Info (07.03.2024)".
     */
    public void onAddKursField(View v, EmployeeMeetingKurs kurs) {
        if (kurs == null) {
            Toast.makeText(getApplicationContext(), "Əlavə edilmədi.Yenidən cəhd edin!", Toast.LENGTH_SHORT).show();
            return;
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.activity_employee_metting_kurs_list_item, null);
        // set item content in view
        final TextView activity_employee_metting_kurs_list_item_kurs_name = (TextView) rowView.findViewById(R.id.activity_employee_metting_kurs_list_item_kurs_name);
        final Button activity_employee_metting_kurs_list_item_kurs_delete_button = (Button) rowView.findViewById(R.id.activity_employee_metting_kurs_list_item_kurs_delete_button);
        if (kurs != null) {
            activity_employee_metting_kurs_list_item_kurs_delete_button.setTag(kurs.getId());
            if (kurs.getKurs() != null) {
                activity_employee_metting_kurs_list_item_kurs_name.setText(kurs.getKurs().getInfo() + " (" + new SimpleDateFormat("dd.MM.yyyy").format(kurs.getKurs().getTarix()) + ")");
            }
        }
        kursListLinearLayout.addView(rowView, kursListLinearLayout.getChildCount() - 1);
    }

    /**
     * Delete handler for a course row. It follows the same rules as onDragDelete.
     */
    public void onKursDelete(View v) {
        Button button = (Button) v.findViewById(R.id.activity_employee_metting_kurs_list_item_kurs_delete_button);
        String id = button.getTag().toString();
        try {
            String result = new EmployeeMeetingDeleteRequestTask().execute(getAsString("URL"), "employee/meeting/deleteKurs/" + id, getAsString("X-Auth-Token"), "").get();
            if (result != null) {
                kursListLinearLayout.removeView((View) v.getParent());
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Draws one online order row, showing its free text.
     */
    public void onAddOnlineField(View v, EmployeeMeetingOnline online) {
        if (online == null) {
            Toast.makeText(getApplicationContext(), "Əlavə edilmədi.Yenidən cəhd edin!", Toast.LENGTH_SHORT).show();
            return;
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.activity_employee_metting_online_list_item, null);
        // set item content in view
        final TextView activity_employee_metting_online_list_item_online_name = (TextView) rowView.findViewById(R.id.activity_employee_metting_online_list_item_online_name);
        final Button activity_employee_metting_online_list_item_online_delete_button = (Button) rowView.findViewById(R.id.activity_employee_metting_online_list_item_online_delete_button);
        if (online != null) {
            activity_employee_metting_online_list_item_online_delete_button.setTag(online.getId());
            if (online.getInfo() != null) {
                activity_employee_metting_online_list_item_online_name.setText(online.getInfo());
            }

        }
        onineListLinearLayout.addView(rowView, onineListLinearLayout.getChildCount() - 1);
    }

    /**
     * Delete handler for an online order row. It follows the same rules as onDragDelete.
     */
    public void onOnileDelete(View v) {
        Button button = (Button) v.findViewById(R.id.activity_employee_metting_online_list_item_online_delete_button);
        String id = button.getTag().toString();
        try {
            String result = new EmployeeMeetingDeleteRequestTask().execute(getAsString("URL"), "employee/meeting/deleteOnline/" + id, getAsString("X-Auth-Token"), "").get();
            if (result != null) {
                onineListLinearLayout.removeView((View) v.getParent());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Draws one prescribed-drug row.
     */
    public void onAddDragWriteField(View v, EmployeeMeetingDragWrite drag) {
        if (drag == null) {
            Toast.makeText(getApplicationContext(), "Əlavə edilmədi.Yenidən cəhd edin!", Toast.LENGTH_SHORT).show();
            return;
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.activity_employee_metting_drag_write_list_item, null);
        // set item content in view

        final TextView activity_employee_metting_drag_write_list_item_drag_name = (TextView) rowView.findViewById(R.id.activity_employee_metting_drag_write_list_item_drag_name);
        final Button activity_employee_metting_drag_write_list_item_drag_write_delete_button = (Button) rowView.findViewById(R.id.activity_employee_metting_drag_write_list_item_drag_write_delete_button);
        if (drag != null) {
            activity_employee_metting_drag_write_list_item_drag_write_delete_button.setTag(drag.getId());
            if (drag.getDrag() != null) {
                activity_employee_metting_drag_write_list_item_drag_name.setText(drag.getDrag().getInfo());
            }
        }
        dragWriteListLinearLayout.addView(rowView, dragWriteListLinearLayout.getChildCount() - 1);
    }

    /**
     * Delete handler for a prescribed-drug row. It follows the same rules as onDragDelete.
     */
    public void onDragWriteDelete(View v) {
        Button button = (Button) v.findViewById(R.id.activity_employee_metting_drag_write_list_item_drag_write_delete_button);
        String id = button.getTag().toString();
        try {
            String result = new EmployeeMeetingDeleteRequestTask().execute(getAsString("URL"), "employee/meeting/deleteDragWrite/" + id, getAsString("X-Auth-Token"), "").get();
            if (result != null) {
                dragWriteListLinearLayout.removeView((View) v.getParent());
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_employee, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.meeting_menu1) {
            Intent myIntent = new Intent(EmployeeMettingActivity.this, MainActivity.class);
            startActivity(myIntent);
            return true;
        }
        // Sends the current location once. The progress dialog closes after three seconds whether
        // or not the send finished.
        if (id == R.id.meeting_menu3) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Məkan göndərilir...");
            progressDialog.show();
            GPSTracker gps = new GPSTracker(EmployeeMettingActivity.this);
            if (gps.canGetLocation()) {
                double latitude = gps.getLatitude();
                double longitude = gps.getLongitude();
                Toast.makeText(getApplicationContext(), "Koordinatlar:" + latitude + "," + longitude, Toast.LENGTH_LONG).show();
                SaveLocation.run(getImei(), getApplicationContext().getClass().getSimpleName(), getAsString("URL"), getAsString("X-Auth-Token"), latitude, longitude);
            } else {
                // can't get location
                // GPS or Network is not enabled
                // Ask user to enable GPS/network in settings
                gps.showSettingsAlert();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 3000);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns the telephony device id, or "ERROR" if reading it throws, for example without
     * permission.
     */
    public String getImei() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();
        } catch (Exception ex) {
        }
        return "ERROR";
    }

    /**
     * All screens share the "CrmPrefsFile" store. A missing key returns null.
     */
    private String getAsString(String key) {
        SharedPreferences prefs = getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    private void setAsString(String key, String value) {
        SharedPreferences preferences = getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key returns 0, which callers treat as no id.
     */
    private Integer getAsInt(String key) {
        SharedPreferences prefs = getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }


    private Long getAsLong(String key) {
        SharedPreferences prefs = getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    private void setAsInt(String key, Integer value) {
        SharedPreferences preferences = getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Runs on the Timer thread and only signals the UI-thread handler, once per second.
     */
    class firstTask extends TimerTask {
        @Override
        public void run() {
            h.sendEmptyMessage(0);
        }
    }
}
