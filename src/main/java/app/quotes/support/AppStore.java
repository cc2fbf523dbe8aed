package app.quotes.support;

import B5.p2_2;

import P2.X_2;

import adapters.QuoteImageAdapter;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;
import android.view.Window;

import androidx.fragment.app.O_2;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ResultCallback;

import com.google.android.gms.internal.ads.DD;
import com.google.android.gms.internal.ads.Do;
import com.google.android.gms.internal.ads.Ft;
import com.google.android.gms.internal.ads.Lp;
import com.google.android.gms.internal.ads.Lq;
import com.google.android.gms.internal.ads.Oq;
import com.google.android.gms.internal.ads.P6;
import com.google.android.gms.internal.ads.Qf;
import com.google.android.gms.internal.ads.Qq;
import com.google.android.gms.internal.ads.Sq;
import com.google.android.gms.internal.ads.St;
import com.google.android.gms.internal.ads.Tl;
import com.google.android.gms.internal.ads.Vl;
import com.google.android.gms.internal.ads.Wb;
import com.google.android.gms.internal.ads.Xv;
import com.google.android.gms.internal.ads.Yw;
import com.google.android.gms.internal.ads.Zn;
import com.google.android.gms.internal.ads.Zp;
import com.google.android.gms.internal.ads.ak;
import com.google.android.gms.internal.ads.bc;
import com.google.android.gms.internal.ads.cq;
import com.google.android.gms.internal.ads.de;
import com.google.android.gms.internal.ads.dh;
import com.google.android.gms.internal.ads.hc;
import com.google.android.gms.internal.ads.jc;
import com.google.android.gms.internal.ads.kc;
import com.google.android.gms.internal.ads.lC;
import com.google.android.gms.internal.ads.mc;
import com.google.android.gms.internal.ads.mh;
import com.google.android.gms.internal.ads.nC;
import com.google.android.gms.internal.ads.qv;
import com.google.android.gms.internal.ads.rd;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.sb;
import com.google.android.gms.internal.ads.tC;
import com.google.android.gms.internal.ads.v0_2;
import com.google.android.gms.internal.ads.vj;
import com.google.android.gms.internal.ads.w8;
import com.google.android.gms.internal.ads.wv;
import com.google.android.gms.internal.ads.xB;
import com.google.android.gms.internal.ads.xv;
import com.google.android.gms.internal.ads.y4_2;
import com.google.android.gms.internal.measurement.F_2;
import com.google.android.gms.internal.measurement.P_2;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.models.LocalAlarm;
import com.galnonia.positivelifequotes.models.Quote;
import com.galnonia.positivelifequotes.models.QuoteImage;

import database.RandomQuotesTask;

import j2.C_2;
import j2.z_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import app.callbacks2.B_2;

import r0.U_2;
import r0.e0_2;

// One class serving several roles; "kind" tells which role an instance plays
// and what "primary" and "secondary" hold.
public final class AppStore implements G3.c_2, M.a_2, kc, dh, qv, Ft, Wb, b4.k_2, RandomQuotesTask {
    /**
     * Set once by getInstance and reused afterwards.
     */
    public static AppStore instance;
    public final int kind;
    /**
     * The meaning of primary and secondary depends on kind; each method casts them to the types it
     * expects.
     */
    public Object primary;
    public Object secondary;

    /**
     * Leaves both slots null; the caller fills them in.
     */
    public AppStore(int kind, boolean z) {
        this.kind = kind;
    }

    public AppStore(int kind) {
        this.kind = kind;
        // Kind 23 gets the record map and list used by setInfo, consumeInfo, clearFlag and
        // removeInfoFor. Any kind without its own case gets two fresh AtomicLong values.
        switch (kind) {
            case 18:
                this.primary = DD.b;
                return;
            case 23:
                this.primary = new t.j_2();
                this.secondary = new t.e();
                return;
            default:
                this.primary = new AtomicLong();
                this.secondary = new AtomicLong();
                return;
        }
    }

    // The stored key is Base64-encoded until it has its 16-character form.
    public static void decodeKey() {
        try {
            // A key that is already 16 characters long is left alone, so calling this twice does
            // no harm. If decoding fails, the error is logged and the key stays as it was.
            if (AppUtils.key.length() != 16) {
                AppUtils.key = new String(Base64.decode(AppUtils.key, 0));
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public static AppStore createDefault() {
        // The two mc values differ only in their constructor argument.
        AppStore happyPak = new AppStore(20, false);
        happyPak.primary = new mc(1);
        happyPak.secondary = new mc(2);
        return happyPak;
    }

    private final void handleError(Throwable error) {
    }

    /**
     * Builds the store only on the first call; later calls ignore the context they pass in.
     * Holding the application context keeps the singleton from pinning an Activity. Mode 0 is
     * MODE_PRIVATE. One editor is created here and shared by saveInt, saveString and saveBoolean.
     */
    public static synchronized AppStore getInstance(Context context) {
        AppStore appStore;
        synchronized (AppStore.class) {
            if (instance == null) {
                AppStore appStore2 = new AppStore(0, false);
                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("MyPreferences", 0);
                appStore2.primary = sharedPreferences;
                appStore2.secondary = sharedPreferences.edit();
                instance = appStore2;
            }
            appStore = instance;
        }
        return appStore;
    }

    /**
     * The parameter order is the reverse of the field order: obj goes to secondary and obj2 goes
     * to primary.
     */
    public AppStore(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    /**
     * A call is sent to the handler registered under its name, or to the default handler in
     * secondary when no handler has that name. Any other value is returned unchanged.
     */
    public com.google.android.gms.internal.measurement.o_2 dispatchCall(Q0.i_2 state,
            com.google.android.gms.internal.measurement.o_2 value) {
        P_2.f(state);
        if (value instanceof com.google.android.gms.internal.measurement.r_2) {
            com.google.android.gms.internal.measurement.r_2 call = (com.google.android.gms.internal.measurement.r_2) value;
            ArrayList arrayList = call.w;
            String str = call.v;
            HashMap hashMap = (HashMap) this.primary;
            com.google.android.gms.internal.measurement.t_2 handler = hashMap.containsKey(str)
                    ? (com.google.android.gms.internal.measurement.t_2) hashMap.get(str)
                    : (com.google.android.gms.internal.measurement.t_2) this.secondary;
            return handler.b(str, state, arrayList);
        }
        return value;
    }

    /**
     * The callback is attached to the future on the same executor that runs the request.
     */
    public void requestAd(Lq lq) {
        sb request = new sb(5, (Tl) this.primary);
        xv executor = (xv) this.secondary;
        wv future = ((hc) executor).b(request);
        Vl callback = new Vl(lq, 0);
        future.c(new rv(future, 0, callback), executor);
    }

    /**
     * Registers the handler under each name it lists. A name that was already registered is taken
     * over by this handler.
     */
    public void registerHandlers(com.google.android.gms.internal.measurement.t_2 handler) {
        Iterator it = ((ArrayList) handler.a).iterator();
        while (it.hasNext()) {
            ((HashMap) this.primary).put(((F_2) it.next()).toString(), handler);
        }
    }

    @Override
    public St a_5() {
        v0_2 settings = (v0_2) this.secondary;
        int i = settings.v;
        int i2 = settings.w;
        return new Xv((Context) this.primary, new Yw(null, i, i2, false, (e1.c_2) settings.x));
    }

    @Override
    public void b(b4.a_2 snapshot) {
        Iterator it = snapshot.a.iterator();
        while (it.hasNext()) {
            o4.p_2 child = (o4.p_2) it.next();
            String str = child.a.v;
            snapshot.b.A(str);
            QuoteImage quoteImage = (QuoteImage) k4.b_2.b(o4.l_2.e(child.b).v.getValue(), QuoteImage.class);
            quoteImage.setFavourite(((MainActivity) this.secondary).preferences.isFavourite(quoteImage) ? "1" : "0");
            ((MainActivity) this.secondary).textQuotes.add(quoteImage);
        }
        MainActivity mainActivity = (MainActivity) this.secondary;
        // Shuffled once, before the adapter is built, so the order stays fixed while the adapter
        // is in use.
        Collections.shuffle(mainActivity.textQuotes);
        QuoteImageAdapter adapter = new QuoteImageAdapter(mainActivity.analytics, mainActivity, mainActivity.textQuotes, "IMAGE_SET1");
        MainActivity mainActivity2 = (MainActivity) this.secondary;
        adapter.listener = mainActivity2;
        ((RecyclerView) this.primary).setAdapter(adapter);
        ((MainActivity) this.secondary).setOneLayout.setVisibility(0);
        MainActivity mainActivity3 = (MainActivity) this.secondary;
        AppUtils.logEvent(mainActivity3.analytics, mainActivity3.screenName, "FIREBASE_DB", "DASHBOARD_FIREBASE_DB");
    }

    public void addAlarm(LocalAlarm localAlarm) {
        // Adds the alarm without checking for one with the same ID, so adding the same alarm twice
        // stores it twice. When the saved list cannot be read, getAlarms returns null and the
        // stored value is replaced by a list holding only this alarm.
        localAlarm.getAlarmID();
        try {
            ArrayList alarms = getAlarms();
            if (alarms == null) {
                alarms = new ArrayList();
            }
            alarms.add(localAlarm);
            saveAlarms(alarms);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Marks the image as favourite before saving it. There is no duplicate check by id, and a
     * saved list that cannot be read is replaced by a list holding only this image.
     */
    public void addFavourite(QuoteImage quoteImage) {
        quoteImage.getId();
        try {
            ArrayList favourites = getFavourites();
            if (favourites == null) {
                favourites = new ArrayList();
            }
            quoteImage.setFavourite("1");
            favourites.add(quoteImage);
            saveFavourites(favourites);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void k(Object obj) {
        ((mh) obj).v((String) this.primary, (String) this.secondary);
    }

    /**
     * Returns an empty list when nothing is stored, and null when the stored JSON cannot be
     * parsed.
     */
    public ArrayList getAlarms() {
        try {
            if (!((SharedPreferences) this.primary).contains("KEY_LOCAL_ALARMS")) {
                return new ArrayList();
            }
            String string = ((SharedPreferences) this.primary).getString("KEY_LOCAL_ALARMS", null);
            if (string == null) {
                return new ArrayList();
            }
            List asList = Arrays.asList((LocalAlarm[]) new A2.t_2(1).d(LocalAlarm[].class, string));
            new ArrayList(asList).size();
            // Copied into an ArrayList because Arrays.asList returns a fixed-size list, and
            // removeAlarm removes entries from the result.
            return new ArrayList(asList);
        } catch (Exception e) {
            AppUtils.logException(e);
            return null;
        }
    }

    /**
     * Unlike getAlarms, this returns null when nothing is stored, as well as on a parse failure.
     * Callers must check for null.
     */
    public ArrayList getFavourites() {
        try {
            if (!((SharedPreferences) this.primary).contains("KEY_FAVOURITE_IMAGES")) {
                return null;
            }
            String string = ((SharedPreferences) this.primary).getString("KEY_FAVOURITE_IMAGES", null);
            List asList = Arrays.asList((QuoteImage[]) new A2.t_2(1).d(QuoteImage[].class, string));
            return new ArrayList(asList);
        } catch (Exception e) {
            AppUtils.logException(e);
            return null;
        }
    }

    @Override
    public void e() {
        ((Animator) this.primary).end();
        // 2 is Log.VERBOSE.
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Animator from operation " + (O_2) this.secondary + " has been canceled.");
        }
    }

    @Override
    public void loadRandomQuotes(SQLiteDatabase sQLiteDatabase) {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = sQLiteDatabase.rawQuery("select * from QUOTE_DETAILS where  (category_id=1300 OR category_id=1207 OR category_id=1183 OR category_id=1166 OR category_id=1187 OR category_id=1173) AND LENGTH(DESCRIPTION) <= 220 order by RANDOM() LIMIT 500", null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    int columnIndex = cursor.getColumnIndex("ID");
                    int columnIndex2 = cursor.getColumnIndex("CATEGORY_ID");
                    int columnIndex3 = cursor.getColumnIndex("DESCRIPTION");
                    int columnIndex4 = cursor.getColumnIndex("READ");
                    int columnIndex5 = cursor.getColumnIndex("READ");
                    int columnIndex6 = cursor.getColumnIndex("FAVOURITE");
                    Quote quote = new Quote();
                    quote.id = cursor.getInt(columnIndex);
                    quote.typeId = cursor.getInt(columnIndex2);
                    quote.status = cursor.getString(columnIndex4);
                    quote.read = cursor.getString(columnIndex5);
                    quote.favourite = cursor.getString(columnIndex6);
                    String string = cursor.getString(columnIndex3);
                    try {
                        // A row whose text fails to decrypt is dropped, not passed on with null
                        // text.
                        string = AdManager.decrypt(AppUtils.key, string);
                    } catch (Exception e) {
                        e.getMessage();
                        string = null;
                    }
                    quote.description = p2_2.a((p2_2) this.secondary, string, false);
                    if (string != null) {
                        arrayList.add(quote);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e2) {
            AppUtils.logException(e2);
        }
        ((ResultCallback) this.primary).onResult(arrayList);
    }

    @Override
    public void g(P2.j_2 consentForm) {
        consentForm.getClass();
        P2.F_2.a();
        // Allows only one show per form. The flag stays set even if the window turns out to be
        // null further down, so any later call gets the error branch.
        boolean firstShow = consentForm.h.compareAndSet(false, true);
        B_2 listener = (B_2) this.secondary;
        G3.a_2 formError;
        if (!firstShow) {
            formError = new X_2(3, consentForm.l ? "Privacy options form is being loading. Please try again later." : "ConsentForm#show can only be invoked once.").a();
        } else {
            P2.q_2 formView = consentForm.g;
            P2.c_2 client = formView.w;
            Objects.requireNonNull(client);
            formView.v.post(new P2.o_2(client, 0));
            Activity activity = (Activity) this.primary;
            P2.h lifecycleCallbacks = new P2.h(consentForm, activity);
            consentForm.a.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            consentForm.k.set(lifecycleCallbacks);
            consentForm.b.a = activity;
            // The dialog cannot be cancelled and fills the window with a transparent background.
            // -1 is MATCH_PARENT, and 16777216 is FLAG_HARDWARE_ACCELERATED.
            Dialog dialog = new Dialog(activity, 16973840);
            dialog.setContentView(consentForm.g);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setFlags(16777216, 16777216);
                w6.m_2.t(window, false);
                // The listener is stored only when the dialog is actually shown. Every failure is
                // reported to it directly instead.
                consentForm.j.set(listener);
                dialog.show();
                consentForm.f = dialog;
                consentForm.g.a("UMP_messagePresented", "");
                return;
            }
            formError = new X_2(3, "Activity with null windows is passed in.").a();
        }
        listener.a(formError);
    }

    /**
     * Creates the record the first time it is needed. Bit 8 marks that post-layout info is held in
     * c.
     */
    public void setInfo(U_2 viewHolder, R.r_2 holderInfo) {
        e0_2 record = (e0_2) ((t.j_2) this.primary).getOrDefault(viewHolder, null);
        if (record == null) {
            record = e0_2.a();
            ((t.j_2) this.primary).put(viewHolder, record);
        }
        record.c = holderInfo;
        record.a |= 8;
    }

    @Override
    public void i(Object obj) {
        switch (this.kind) {
            case 14:
                ((rd) obj).c1((Zp) this.primary, (cq) this.secondary);
                return;
            default:
                xB handler = ((Sq) ((y4_2) this.secondary).A).c;
                handler.getClass();
                handler.t1(new Qq((Oq) this.primary, 1));
                return;
        }
    }

    /**
     * Matches on id, not on object identity. Returns false when nothing is stored or the stored
     * list cannot be read.
     */
    public boolean isFavourite(QuoteImage quoteImage) {
        boolean z = false;
        try {
            List favourites = getFavourites();
            if (favourites != null) {
                Iterator it = favourites.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (((QuoteImage) it.next()).getId() == quoteImage.getId()) {
                        z = true;
                        quoteImage.getId();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return z;
    }

    @Override
    public void z(Throwable error) {
        switch (this.kind) {
            // Kind 14 ignores failures.
            case 14:
                break;
            default:
                xB handler = ((Sq) ((y4_2) this.secondary).A).c;
                handler.getClass();
                handler.t1(new Q0.t_2((Oq) this.primary, 11, error));
                break;
        }
    }

    @Override
    public boolean n(String str) {
        z_2 defaults = C_2.i;
        C_2 service = g2.i_2.A.c;
        C_2.f((Context) this.primary, (String) this.secondary, str);
        // Always reports success.
        return true;
    }

    /**
     * The flag must be 4 (pre info, held in b) or 8 (post info, held in c). Returns null when
     * there is no record or the requested bit is not set. Bit 1 alone does not keep the record
     * alive.
     */
    public R.r_2 consumeInfo(U_2 viewHolder, int i) {
        R.r_2 holderInfo;
        t.j_2 records = (t.j_2) this.primary;
        int e = records.e(viewHolder);
        if (e < 0) {
            return null;
        }
        e0_2 record = (e0_2) records.l(e);
        if (record == null || (record.a & i) == 0) {
            return null;
        }
        // The bit is cleared before the flag is checked, so an invalid flag still clears it and
        // then throws.
        record.a &= ~i;
        if (i == 4) {
            holderInfo = record.b;
        } else if (i == 8) {
            holderInfo = record.c;
        } else {
            throw new IllegalArgumentException("Must provide flag PRE or POST");
        }
        // release the record once neither PRE nor POST info is left
        if ((record.a & 12) == 0) {
            records.j(e);
            record.a = 0;
            record.b = null;
            record.c = null;
            // Goes back to the shared pool for reuse. Its fields were reset above so that no stale
            // info leaks out.
            e0_2.d.j(record);
        }
        return holderInfo;
    }

    /**
     * When the saved list cannot be read, getAlarms returns null. The loop then throws, the
     * exception is logged, and nothing is saved.
     */
    public void removeAlarm(LocalAlarm localAlarm) {
        localAlarm.getAlarmID();
        try {
            ArrayList alarms = getAlarms();
            for (int i = 0; i < alarms.size(); i++) {
                if (((LocalAlarm) alarms.get(i)).getAlarmID() == localAlarm.getAlarmID()) {
                    ((LocalAlarm) alarms.remove(i)).getAlarmID();
                }
            }
            saveAlarms(alarms);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void r(b4.b_2 error) {
        error.b().toString();
        ((MainActivity) this.secondary).setOneLayout.setVisibility(8);
    }

    public void clearFlag(U_2 viewHolder) {
        e0_2 record = (e0_2) ((t.j_2) this.primary).getOrDefault(viewHolder, null);
        if (record == null) {
            return;
        }
        // Clears only bit 1. Bits 4 and 8 and their info are kept.
        record.a &= ~1;
    }

    public void removeInfoFor(U_2 viewHolder) {
        t.e oldHolders = (t.e) this.secondary;
        int index = oldHolders.g() - 1;
        // mark the last entry holding this view holder as deleted
        while (true) {
            // Only the last matching entry is marked, and v records that deleted slots now exist.
            if (index < 0) {
                break;
            } else if (viewHolder != oldHolders.h(index)) {
                index += -1;
            } else {
                Object[] values = oldHolders.x;
                Object current = values[index];
                Object deleted = t.e.z;
                if (current != deleted) {
                    values[index] = deleted;
                    oldHolders.v = true;
                }
                break;
            }
        }
        // The record is dropped whatever flags it still had, and it is reset before going back to
        // the pool.
        e0_2 record = (e0_2) ((t.j_2) this.primary).remove(viewHolder);
        if (record != null) {
            record.a = 0;
            record.b = null;
            record.c = null;
            e0_2.d.j(record);
        }
    }

    public void saveAlarms(ArrayList arrayList) {
        try {
            SharedPreferences.Editor edit = ((SharedPreferences) this.primary).edit();
            // Writes the whole list, replacing the stored value. commit is synchronous on the
            // calling thread.
            edit.putString("KEY_LOCAL_ALARMS", new A2.t_2(1).h(arrayList));
            edit.commit();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public void saveFavourites(ArrayList arrayList) {
        try {
            SharedPreferences.Editor edit = ((SharedPreferences) this.primary).edit();
            // Writes the whole list, replacing the stored value. commit is synchronous on the
            // calling thread.
            edit.putString("KEY_FAVOURITE_IMAGES", new A2.t_2(1).h(arrayList));
            edit.commit();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public void saveInt(int value, String key) {
        // secondary must be the editor set in getInstance, so this works only on that instance.
        // commit blocks until the write finishes.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.secondary;
        editor.putInt(key, value);
        editor.commit();
    }

    public void saveString(String key, String value) {
        // Uses the shared editor from getInstance and commits synchronously.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.secondary;
        editor.putString(key, value);
        editor.commit();
    }

    public void saveBoolean(String key, boolean value) {
        // Uses the shared editor from getInstance and commits synchronously.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.secondary;
        editor.putBoolean(key, value);
        editor.commit();
    }

    public AppStore(Context context) {
        this.kind = 17;
        // Keeps the application context so the store never holds on to an Activity.
        Context applicationContext = context.getApplicationContext();
        v0_2 settings = new v0_2(3);
        this.primary = applicationContext;
        this.secondary = settings;
    }

    public AppStore(IBinder iBinder) throws RemoteException {
        this.kind = 25;
        String interfaceDescriptor = iBinder.getInterfaceDescriptor();
        // Exactly one of primary or secondary ends up set, depending on which interface the binder
        // reports. Any other descriptor is logged and rejected.
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            this.primary = new Messenger(iBinder);
            this.secondary = null;
        } else if (Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            this.secondary = new x2.h(iBinder);
            this.primary = null;
        } else {
            Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(interfaceDescriptor)));
            throw new RemoteException();
        }
    }

    public AppStore(Object obj, int i, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    public AppStore(de component, Context context, String str) {
        this.kind = 12;
        nC contextFactory = nC.a(context);
        tC b0Provider = component.b0;
        tC c0Provider = component.c0;
        // The zn and ak providers are built once and shared by both the primary and the secondary
        // graphs.
        Lp lp = new Lp(contextFactory, b0Provider, c0Provider);
        tC znProvider = lC.b(new Zn(b0Provider, 21));
        tC akProvider = lC.b(ak.n);
        tC vjProvider = lC.b(new vj(contextFactory, component.g, component.x, lp, znProvider, akProvider, 13));
        this.primary = lC.b(new Do(vjProvider, znProvider, akProvider, 4));
        nC nameFactory = nC.b(str);
        tC qfProvider = lC.b(new Qf(nameFactory, vjProvider, contextFactory, znProvider, akProvider, component.d, component.y, 5));
        this.secondary = qfProvider;
    }

    public AppStore(com.bumptech.glide.manager.k_2 lifecycle) {
        this.kind = 8;
        this.primary = new HashMap();
        this.secondary = lifecycle;
    }

    @Override
    public void a() {
        N3.k_2 error = new N3.k_2("Unable to obtain a JavascriptEngine.", 0);
        ((jc) this.primary).b(error);
        ((w8) this.secondary).q();
    }

    public AppStore(int type, String name, ArrayList arrayList, byte[] bArr) {
        List list;
        this.kind = 9;
        // A null list becomes an empty list. Otherwise the caller's list is wrapped, not copied,
        // so later changes to it still show through.
        if (arrayList == null) {
            list = Collections.emptyList();
        } else {
            list = Collections.unmodifiableList(arrayList);
        }
        this.primary = list;
        this.secondary = bArr;
    }

    public AppStore(P6 p6) {
        this.kind = 11;
        this.primary = p6;
        Drawable drawable = null;
        // Each remote call has its own try block, so one failing call does not stop the rest. The
        // drawable stays null when there is no icon or fetching it fails.
        try {
            I2.a_2 iconWrapper = p6.d();
            if (iconWrapper != null) {
                drawable = (Drawable) I2.b_2.j0(iconWrapper);
            }
        } catch (RemoteException e) {
            bc.e("", e);
        }
        this.secondary = drawable;
        try {
            p6.b();
        } catch (RemoteException e2) {
            bc.e("", e2);
        }
        try {
            p6.c();
        } catch (RemoteException e3) {
            bc.e("", e3);
        }
        try {
            p6.i();
        } catch (RemoteException e4) {
            bc.e("", e4);
        }
        try {
            p6.e();
        } catch (RemoteException e5) {
            bc.e("", e5);
        }
    }
}
