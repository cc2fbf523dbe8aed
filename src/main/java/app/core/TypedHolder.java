/*
 * A multi-role holder whose integer kind fixes which objects its two untyped slots, primary and
 * secondary, carry, and each method casts those slots to the types it needs. The constructors are
 * the only place the pairing is set up. Examples are a WorkDatabase for tag queries, two DocRef
 * sets sorted two ways for key and target lookups, an AttrSet with a lazily made override map for
 * set, build and discard, and a listener set shared with a RealtimeClient. A method called on a
 * holder built for a different role fails with a ClassCastException.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.RemoteException;

import androidx.cardview.widget.CardView;
import androidx.core.provider.FontsContractCompat;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.ads.C1_2;
import com.google.android.gms.internal.ads.D1_2;
import com.google.android.gms.internal.ads.E1_2;
import com.google.android.gms.internal.ads.Iv;
import com.google.android.gms.internal.ads.Jv;
import com.google.android.gms.internal.ads.KF;
import com.google.android.gms.internal.ads.Oq;
import com.google.android.gms.internal.ads.Pq;
import com.google.android.gms.internal.ads.Rp;
import com.google.android.gms.internal.ads.Tq;
import com.google.android.gms.internal.ads.V8;
import com.google.android.gms.internal.ads.bc;
import com.google.android.gms.internal.ads.dh;
import com.google.android.gms.internal.ads.gr;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.measurement.C_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import app.ads.AdErrorInfo;
import app.attrs.AttrKey;
import app.attrs.AttrSet;
import app.auth.TokenSource;
import app.auth.listeners.TokenListenerRegistration;
import app.auth.listeners.TokenResultListener;
import app.check.CheckProvider;
import app.check.impl.DefaultCheckProvider;
import app.check.impl.TokenContinuation;
import app.collection.OrderedSet;
import app.data.AppInstance;
import app.errors.WriteError;
import app.exec.ListenerExecutor;
import app.fonts.TypefaceResult;
import app.handlers.AvailabilityHandler;
import app.holder.CacheClient;
import app.holder.FetchHandler;
import app.holder.MetadataClient;
import app.holder.RealtimeClient;
import app.ids.IdGenerator;
import app.inject.DeferredValue;
import app.installations.InstallationProvider;
import app.iter.SetIterator;
import app.listeners.FailureForwarder;
import app.local.DocRef;
import app.mediation.AdLoadCallback;
import app.mediation.MediationAdapter;
import app.model.DbId;
import app.model.DocKey;
import app.quotes.support.AppUtils;
import app.runnables.FailureRunnable;
import app.ui.callbacks.AckWriteCall;
import app.ui.callbacks.ActivityHolder;
import app.ui.callbacks.AppLoadTask;
import app.ui.callbacks.NodePath;
import app.ui.callbacks.SyncRepo;
import app.ui.callbacks.SyncTree;
import app.ui.callbacks.TokenChangeListener;
import app.util.Clock;
import fragments.SettingsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

// Holds two values whose meaning depends on kind; each constructor and
// callback works on its own pair.
public final class TypedHolder
    implements ActivityHolder, C1_2, AdLoadCallback, dh, C_2, TokenSource,
        Preference.OnPreferenceChangeListener {

  /**
   * Fixed at construction, but only toString and the int constructor switch on it; every other
   * method depends on the slot types alone.
   */
  public final int kind;
  public Object primary;
  public Object secondary;

  @Override
  public String toString() {
    // Only kind 1 has its own text, and it requires a DbId in primary.
    switch (kind) {
      case 1: {
        return "DatabaseInfo(databaseId:" + (DbId) primary
               + " host:firestore.googleapis.com)";
      }
      default: return super.toString();
    }
  }

  public TypedHolder(int kind) {
    this.kind = kind;
    switch (kind) {
      case 16:
        primary = new HashMap<>();
        secondary = new HashMap<>();
        return;
      default:
        // Every kind except 16 gets two sorted sets of the same references: primary sorted BY_KEY
        // for containsKey, secondary sorted BY_TARGET for collectKeys, and removeKeys removes from
        // both so they stay in step.
        primary = new OrderedSet(Collections.emptyList(), DocRef.BY_KEY);
        secondary = new OrderedSet(Collections.emptyList(), DocRef.BY_TARGET);
        return;
    }
  }

  public TypedHolder(WorkDatabase database) {
    this.kind = 0;
    this.primary = database;
    // The statement is built over the same database that findTags later queries through primary.
    this.secondary = new DatabaseStatement(database, 6);
    new DatabaseQuery(database, 20);
  }

  public TypedHolder(int startColor, int endColor) {
    this.kind = 3;
    // Two stops at positions 0 and 1, matched to the colors by index.
    primary = new int[] {startColor, endColor};
    secondary = new float[] {0, 1};
  }

  public TypedHolder(int startColor, int centerColor, int endColor) {
    this.kind = 3;
    primary = new int[] {startColor, centerColor, endColor};
    // The center color sits halfway, at position 0.5.
    secondary = new float[] {0, 0.5f, 1};
  }

  public TypedHolder(ArrayList<Integer> colors,
                     ArrayList<Float> positions) {
    this.kind = 3;
    // The arrays are sized from colors, so positions needs at least as many entries or get throws;
    // extra positions are ignored, and a null element fails on unboxing.
    int size = colors.size();
    primary = new int[size];
    secondary = new float[size];
    for (int index = 0; index < size; ++index) {
      ((int[]) primary)[index] = colors.get(index);
      ((float[]) secondary)[index] = positions.get(index);
    }
  }

  public TypedHolder(E1_2 reader) {
    this.kind = 7;
    this.secondary = reader;
    // A four-byte scratch object that a(Rp) refills for every entry instead of allocating one per
    // entry.
    primary = new com.google.android.gms.internal.ads.t_2(4, new byte[4]);
  }

  public TypedHolder(Object primary, int kind, Object secondary) {
    this.kind = kind;
    this.primary = primary;
    this.secondary = secondary;
  }

  /**
   * Takes the same values as the three-argument constructor, but with secondary before primary in
   * the argument list.
   */
  public TypedHolder(int kind, Object secondary, Object primary, boolean flag) {
    this.kind = kind;
    this.secondary = secondary;
    this.primary = primary;
  }

  public TypedHolder(CardView cardView) {
    this.kind = 18;
    // primary stays null.
    this.secondary = cardView;
  }

  public TypedHolder(AppInstance app, InstallationProvider installations,
                     FetchHandler fetchHandler, CacheClient cacheClient, Context context,
                     MetadataClient metadataClient,
                     ScheduledExecutorService scheduler) {
    this.kind = 5;
    // The same set object goes into primary and into the RealtimeClient, so startRealtime checks
    // the very set the client was handed.
    LinkedHashSet listeners = new LinkedHashSet<>();
    primary = listeners;
    secondary = new RealtimeClient(app, installations, fetchHandler, cacheClient, context,
                                   listeners, metadataClient, scheduler);
  }

  public TypedHolder(DeferredValue deferred) {
    this.kind = 6;
    this.primary = deferred;
    // Starts empty; getToken treats an empty reference as having no provider.
    secondary = new AtomicReference<>();
    deferred.whenAvailable(new AvailabilityHandler(13, this));
  }

  public TypedHolder(Iv source) {
    this.kind = 12;
    this.primary = source;
    // Both kind-12 constructors leave one slot null, so which slot is filled tells the source type
    // apart.
    this.secondary = null;
  }

  public TypedHolder(Jv source) {
    this.kind = 12;
    this.primary = null;
    this.secondary = source;
  }

  public TypedHolder(AttrSet attributes) {
    this.kind = 20;
    // secondary stays null until set first stores an override.
    this.primary = attributes;
  }

  @Override
  public void a(Rp sectionData) {
    if (sectionData.o() != 0) {
      return;
    }
    if ((sectionData.o() & 0x80) == 0) {
      return;
    }
    sectionData.f(6);
    // each program entry takes four bytes
    for (int i = 0, entryCount = sectionData.h() / 4;
         i < entryCount; i++) {
      com.google.android.gms.internal.ads.t_2 scratch =
          (com.google.android.gms.internal.ads.t_2) primary;
      sectionData.a(scratch.a, 0, 4);
      scratch.q(0);
      // program number (16 bits), then 3 reserved bits and a 13-bit pid
      int programNumber = scratch.f(16);
      scratch.s(3);
      // Program number 0 registers nothing; any other pid gets a new D1_2 only when absent, so a
      // repeated pid keeps its first reader.
      if (programNumber == 0) {
        scratch.s(13);
      } else {
        int pid = scratch.f(13);
        if (((E1_2) secondary).e.get(pid) == null) {
          ((E1_2) secondary).e.put(pid, new D1_2(
              new KF(((E1_2) secondary), pid)));
        }
      }
    }
    ((E1_2) secondary).e.remove(0);
  }

  @Override
  public void b(gr adjuster,
                com.google.android.gms.internal.ads.h output,
                IdGenerator idGenerator) {
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    // newValue must be an Integer, or the cast throws.
    int fontSize = (int) newValue;
    ((SeekBarPreference) primary).setValue(fontSize);
    ((SeekBarPreference) primary).setSummary(
        "Font size - " + AppUtils.formatValue(fontSize));
    AppUtils.logEvent(((SettingsFragment) secondary).eventContext,
                      ((SettingsFragment) secondary).eventExtras, "SETTINGS",
                      "FONT_ADJUST");
    // Returning false tells the preference framework not to apply the change itself, since
    // setValue above has already stored it.
    return false;
  }

  @Override
  public void getToken(PreferenceHolder holder, boolean forceRefresh) {
    // With no provider yet, the holder gets null at once and no task is started.
    CheckProvider checkProvider = (CheckProvider) ((AtomicReference) secondary).get();
    if (checkProvider != null) {
      DefaultCheckProvider provider = (DefaultCheckProvider) checkProvider;
      TokenContinuation continuation = new TokenContinuation(provider, forceRefresh);
      Executor executor = provider.executor;
      // The continuation runs on the provider's own executor once pendingTask completes; only the
      // success listener is pinned to the main thread.
      Task task = provider.pendingTask.continueWith(executor, continuation);
      task.addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                        new TokenResultListener(0, holder));
      task.addOnFailureListener(new FailureForwarder(1, holder));
    } else {
      holder.onResult(null);
    }
  }

  /**
   * Synchronized so the emptiness check sees a consistent set; with no listeners no connection is
   * opened, and with any it starts with zero delay.
   */
  public synchronized void startRealtime() {
    Set listeners = (Set) primary;
    if (!listeners.isEmpty()) {
      ((RealtimeClient) secondary).startConnection(0L);
    }
  }

  /**
   * Merges the pending overrides over the base set, with overrides winning. For example, base
   * {A:1, B:2} plus set(B, 3) builds {B:3, A:1}. Clearing secondary afterwards means repeat calls
   * return the cached set, and the next set starts a new map.
   */
  public AttrSet build() {
    if (secondary != null) {
      for (Object item : ((AttrSet) primary).data.entrySet()) {
        Map.Entry entry = (Map.Entry) item;
        if (!((IdentityHashMap) secondary)
                 .containsKey(entry.getKey())) {
          ((IdentityHashMap) secondary)
              .put((AttrKey) entry.getKey(), entry.getValue());
        }
      }
      primary = new AttrSet(
          (IdentityHashMap) secondary);
      secondary = null;
    }
    return (AttrSet) primary;
  }

  /**
   * Only the first reference at or after the (key, 0) probe is checked; an empty remainder means
   * the key is absent.
   */
  public boolean containsKey(DocKey key) {
    DocRef reference = new DocRef(key, 0);
    SetIterator iterator =
        ((OrderedSet) primary).iteratorFrom(reference);
    if (!iterator.inner.hasNext()) return false;
    return ((DocRef) iterator.next()).key.equals(key);
  }

  @Override
  public void onRequestResult(String status, String reason) {
    // A null status means success, so result stays null.
    WriteError result = null;
    if (status != null) {
      result = WriteError.fromStatus(status, reason);
    }

    AppLoadTask request = (AppLoadTask) primary;

    NodePath path = request.path;
    SyncRepo repo = (SyncRepo) secondary;

    SyncRepo.logResult(repo, "Persisted write", path, result);

    // An error with code -25 is only logged; success and every other error acknowledge the write,
    // with result != null passed as the third argument.
    if (result == null || result.code != -25) {
      SyncTree tree = (SyncTree) repo.syncTree;
      AckWriteCall call = new AckWriteCall(tree,
          request.writeId, result != null, (Clock) repo.clock);

      // The transaction yields the events to post; the path is refreshed only when there is at
      // least one, but postEvents runs even on an empty list.
      List events = (List) tree.persistence.runInTransaction(call);

      if (events.size() > 0) {
        repo.refreshPath(request.path);
      }

      repo.postEvents(events);
    }
  }

  public void discard(AttrKey key) {
    // A new map without the key replaces the set rather than removing the key from the current
    // set's map.
    if (((AttrSet) primary).data.containsKey(key)) {
      IdentityHashMap data =
          new IdentityHashMap(((AttrSet) primary).data);
      data.remove(key);
      primary = new AttrSet(
          data);
    }
    // The pending override is dropped too, otherwise the next build would put the key back.
    if (secondary != null) {
      ((IdentityHashMap) secondary).remove(key);
    }
  }

  @Override
  public void k(Object listener) {
    Oq pending = (Oq) primary;
    ((Tq) listener)
        .c((Pq) pending.v, pending.w, (Throwable) secondary);
  }

  public ArrayList<String> findTags(String workSpecId) {
    String _sql = "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?";
    // Query parameters are 1-based; a null id binds SQL NULL, which matches no row under =.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
    if (workSpecId == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, workSpecId);
    }
    ((WorkDatabase) primary).assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(
        (WorkDatabase) primary, query, false);
    // The finally block closes the cursor and returns the query to its pool even when reading
    // throws. DISTINCT lists each tag once, and a null column stays a null entry.
    try {
      ArrayList<String> tags = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        String tag = cursor.isNull(0) ? null : cursor.getString(0);
        tags.add(tag);
      }
      return tags;
    } finally {
      cursor.close();
      query.release();
    }
  }

  @Override
  public void addTokenListener(ListenerExecutor executor, TokenChangeListener listener) {
    TokenListenerRegistration registration =
        new TokenListenerRegistration(executor, listener);
    ((DeferredValue) primary).whenAvailable(registration);
  }

  public void deliverResult(TypefaceResult typefaceResult) {
    int resultCode = typefaceResult.resultCode;
    // Code 0 posts the typeface to the callback; any other code posts a failure runnable carrying
    // that code, and both run on the handler in secondary.
    if (resultCode == 0) {
      ((Handler) secondary)
          .post(new rv(((FontsContractCompat.FontRequestCallback) primary), 14,
                       typefaceResult.typeface));
    } else {
      Handler handler = (Handler) secondary;
      FontsContractCompat.FontRequestCallback callback = (FontsContractCompat.FontRequestCallback) primary;
      handler.post(new FailureRunnable(callback, resultCode, 3));
    }
  }

  @Override
  public Scope o(com.google.android.gms.internal.measurement.o_2 value) {
    // The name from secondary is bound in a new child of the primary scope, and the declared mark
    // is recorded in that child.
    Scope parent = (Scope) primary;
    String name = (String) secondary;
    Scope child = parent.child();
    child.assign(name, value);
    child.declared.put(name,
                                   Boolean.TRUE);
    return child;
  }

  public OrderedSet collectKeys(int targetId) {
    // The empty key with targetId gives the start point for the probe into the BY_TARGET set.
    DocKey key = DocKey.empty();
    DocRef start = new DocRef(key, targetId);
    SetIterator iterator = ((OrderedSet) secondary).iteratorFrom(start);
    OrderedSet result = DocKey.EMPTY_SET;
    // The loop stops at the first reference with another target. For example, with refs (a,2),
    // (b,2), (a,3), collectKeys(2) returns {a, b}.
    while (iterator.inner.hasNext()) {
      DocRef entry = (DocRef) iterator.next();
      if (entry.targetId != targetId) {
        break;
      }

      result = result.insert(entry.key);
    }
    return result;
  }

  public OrderedSet removeKeys(int targetId) {
    DocKey key = DocKey.empty();
    DocRef start = new DocRef(key, targetId);
    SetIterator iterator = ((OrderedSet) secondary).iteratorFrom(start);
    OrderedSet result = DocKey.EMPTY_SET;
    while (iterator.inner.hasNext()) {
      DocRef entry = (DocRef) iterator.next();
      if (entry.targetId != targetId) {
        break;
      }
      result = result.insert(entry.key);
      // remove returns a new set that is reassigned, so the iterator keeps walking the set it
      // started on.
      primary = ((OrderedSet) primary).remove(entry);
      secondary = ((OrderedSet) secondary).remove(entry);
    }
    return result;
  }

  public void set(AttrKey key, Object value) {
    // The map is made lazily with room for one entry; a second set for the same key replaces the
    // earlier value.
    if (secondary == null) {
      secondary = new IdentityHashMap(1);
    }
    ((IdentityHashMap) secondary)
        .put(key, value);
  }

  @Override
  public void onFailure(AdErrorInfo error) {
    V8 callback = (V8) primary;
    // A RemoteException from any of the three callback calls skips the remaining ones and is only
    // logged.
    try {
      // For an anonymous or local adapter class, getCanonicalName returns null, which prints as
      // "null" in the log line.
      String canonicalName =
          ((MediationAdapter) secondary).getClass()
          .getCanonicalName();
      int code = error.code;
      String message = (String) error.message;
      bc.b(canonicalName + "failed to load mediation ad: "
           + "ErrorCode = " + code + ". ErrorMessage = " + message
           + ". ErrorDomain = " + (String) error.domain);
      callback.j3(error.toParcel());
      callback.d1(code, message);
      callback.y(code);
    } catch (RemoteException remoteException) {
      bc.e("", remoteException);
    }
  }

}
