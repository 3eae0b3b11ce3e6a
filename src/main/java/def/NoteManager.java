package def;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obvinor.mimikkoui.note.model.beans.Models;
import com.obvinor.mimikkoui.note.model.beans.NoteContentEntity;
import com.obvinor.mimikkoui.note.model.beans.NoteEntity;

import io.requery.Persistable;
import io.requery.android.sqlite.DatabaseSource;
import io.requery.sql.EntityDataStore;
import io.requery.sql.TableCreationMode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The notes' store: the note rows and bodies in the "note" database (the note model's requery
 * entities), and the lock state (which notes are locked, the note password's hash) in the
 * "note_lock" preferences.
 */
public class NoteManager {

    private static final String TAG = "NoteManager";
    public static final String DB_NAME = "note.db";
    private static final int DB_VERSION = 1;
    private static final String LOCK_PREFS = "note_lock";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_LOCKED = "locked_ids";
    private static final int SUMMARY_LENGTH = 40;
    public static final long ROOT_ID = 0;

    private static final NoteManager INSTANCE = new NoteManager();

    private Context appContext;
    private DatabaseSource source;
    private EntityDataStore<Persistable> data;

    public static NoteManager getInstance() {
        return INSTANCE;
    }

    private NoteManager() {
    }

    /** Opens the store for this application; a second call for the same application keeps it. */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == appContext && data != null) return;
        close();
        appContext = app;
        source = new DatabaseSource(app, Models.DEFAULT, DB_NAME, DB_VERSION);
        source.setTableCreationMode(TableCreationMode.CREATE_NOT_EXISTS);
        data = new EntityDataStore<>(source.getConfiguration());
        DebugLog.d(TAG, "note store opened");
    }

    public synchronized void close() {
        if (data != null) data.close();
        if (source != null) source.close();
        data = null;
        source = null;
        appContext = null;
    }

    private EntityDataStore<Persistable> data() {
        if (data == null) throw new IllegalStateException("NoteManager.init was not called");
        return data;
    }

    /** The notes and folders in a folder (ROOT_ID for the top): folders first, each newest change first. */
    public synchronized List<NoteItem> getNotes(long parentId) {
        List<NoteEntity> rows = data().select(NoteEntity.class)
                .where(NoteEntity.PARENT_ID.eq(parentId))
                .orderBy(NoteEntity.UPDATE_TIME.desc())
                .get().toList();
        List<NoteItem> items = toItems(rows);
        // Folders first; the sort is stable, so each group keeps the newest first.
        items.sort((a, b) -> Boolean.compare(b.isDir(), a.isDir()));
        return items;
    }

    /** Notes whose title or text holds the query, in every folder, newest change first. */
    public synchronized List<NoteItem> search(String query) {
        String pattern = "%" + query + "%";
        List<Long> contentIds = new ArrayList<>();
        for (NoteContentEntity content : data().select(NoteContentEntity.class)
                .where(NoteContentEntity.CONTENT.like(pattern)).get().toList()) {
            contentIds.add(content.getId());
        }
        List<NoteEntity> rows = data().select(NoteEntity.class)
                .where(NoteEntity.TYPE.notEqual(NoteItem.TYPE_DIR))
                .and(NoteEntity.TITLE.like(pattern).or(NoteEntity.CONTENT_ID.in(contentIds)))
                .orderBy(NoteEntity.UPDATE_TIME.desc())
                .get().toList();
        return toItems(rows);
    }

    public synchronized NoteItem getNote(long id) {
        NoteEntity note = data().findByKey(NoteEntity.class, id);
        return note == null ? null : toItem(note);
    }

    /** The text of a note or list, "" when it has none. */
    public synchronized String getContent(long contentId) {
        NoteContentEntity content = data().findByKey(NoteContentEntity.class, contentId);
        return content == null || content.getContent() == null ? "" : content.getContent();
    }

    /**
     * Stores a note or list: a new one when id is 0, else the existing one is changed.
     *
     * @return the note's id
     */
    public synchronized long saveNote(long id, long parentId, int type, String title, String content) {
        long now = System.currentTimeMillis();
        NoteEntity note = id > 0 ? data().findByKey(NoteEntity.class, id) : null;
        if (note == null) {
            NoteContentEntity body = new NoteContentEntity();
            body.setContent(content);
            data().insert(body);
            note = new NoteEntity();
            note.setCreateTime(now);
            note.setType(type);
            note.setParentId(parentId);
            note.setPath(pathOf(parentId));
            note.setContentId(body.getId());
            note.setLetterId(LetterManager.getInstance().getSelectedLetterId(appContext));
            note.setTitle(title);
            note.setUpdateTime(now);
            data().insert(note);
            changeChildNum(parentId, 1);
        } else {
            NoteContentEntity body = data().findByKey(NoteContentEntity.class, note.getContentId());
            if (body == null) {
                body = new NoteContentEntity();
                body.setContent(content);
                data().insert(body);
                note.setContentId(body.getId());
            } else {
                body.setContent(content);
                data().update(body);
            }
            note.setTitle(title);
            note.setUpdateTime(now);
            data().update(note);
        }
        return note.getId();
    }

    /** Makes a folder at the top; false when a folder of that name is there already. */
    public synchronized boolean createDir(String name) {
        int same = data().count(NoteEntity.class)
                .where(NoteEntity.TYPE.eq(NoteItem.TYPE_DIR))
                .and(NoteEntity.TITLE.eq(name)).get().value();
        if (same > 0) return false;
        long now = System.currentTimeMillis();
        NoteEntity dir = new NoteEntity();
        dir.setTitle(name);
        dir.setType(NoteItem.TYPE_DIR);
        dir.setParentId(ROOT_ID);
        dir.setPath(pathOf(ROOT_ID));
        dir.setCreateTime(now);
        dir.setUpdateTime(now);
        data().insert(dir);
        return true;
    }

    public synchronized void rename(long id, String name) {
        NoteEntity note = data().findByKey(NoteEntity.class, id);
        if (note == null) return;
        note.setTitle(name);
        note.setUpdateTime(System.currentTimeMillis());
        data().update(note);
    }

    /** Moves a note into another folder (ROOT_ID for the top). */
    public synchronized void move(long id, long parentId) {
        NoteEntity note = data().findByKey(NoteEntity.class, id);
        if (note == null || note.getParentId() == parentId) return;
        changeChildNum(note.getParentId(), -1);
        note.setParentId(parentId);
        note.setPath(pathOf(parentId));
        data().update(note);
        changeChildNum(parentId, 1);
    }

    /** Deletes a note and its text; a folder goes with everything in it. */
    public synchronized void delete(long id) {
        NoteEntity note = data().findByKey(NoteEntity.class, id);
        if (note == null) return;
        if (note.getType() == NoteItem.TYPE_DIR) {
            for (NoteEntity child : data().select(NoteEntity.class)
                    .where(NoteEntity.PARENT_ID.eq(id)).get().toList()) {
                delete(child.getId());
            }
        }
        NoteContentEntity body = data().findByKey(NoteContentEntity.class, note.getContentId());
        if (body != null) data().delete(body);
        data().delete(note);
        changeChildNum(note.getParentId(), -1);
        setLocked(id, false);
    }

    public boolean isLocked(long id) {
        return lockPrefs().getStringSet(KEY_LOCKED, new HashSet<>()).contains(String.valueOf(id));
    }

    public void setLocked(long id, boolean locked) {
        Set<String> ids = new HashSet<>(lockPrefs().getStringSet(KEY_LOCKED, new HashSet<>()));
        if (locked) {
            ids.add(String.valueOf(id));
        } else {
            ids.remove(String.valueOf(id));
        }
        lockPrefs().edit().putStringSet(KEY_LOCKED, ids).apply();
    }

    public boolean hasPassword() {
        return !TextUtils.isEmpty(lockPrefs().getString(KEY_PASSWORD, null));
    }

    public void setPassword(String password) {
        lockPrefs().edit().putString(KEY_PASSWORD, hash(password)).apply();
    }

    public boolean checkPassword(String password) {
        return TextUtils.equals(lockPrefs().getString(KEY_PASSWORD, null), hash(password));
    }

    private SharedPreferences lockPrefs() {
        if (appContext == null) throw new IllegalStateException("NoteManager.init was not called");
        return appContext.getSharedPreferences(LOCK_PREFS, Context.MODE_PRIVATE);
    }

    private void changeChildNum(long dirId, int delta) {
        if (dirId == ROOT_ID) return;
        NoteEntity dir = data().findByKey(NoteEntity.class, dirId);
        if (dir == null) return;
        dir.setChildNum(Math.max(0, dir.getChildNum() + delta));
        data().update(dir);
    }

    private String pathOf(long parentId) {
        return parentId == ROOT_ID ? "/" : "/" + parentId + "/";
    }

    private List<NoteItem> toItems(List<NoteEntity> rows) {
        List<NoteItem> items = new ArrayList<>(rows.size());
        for (NoteEntity row : rows) items.add(toItem(row));
        return items;
    }

    private NoteItem toItem(NoteEntity row) {
        String summary = null;
        if (row.getType() != NoteItem.TYPE_DIR) {
            String content = getContent(row.getContentId());
            summary = content.length() > SUMMARY_LENGTH ? content.substring(0, SUMMARY_LENGTH) : content;
        }
        return new NoteItem(row, summary, isLocked(row.getId()));
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
