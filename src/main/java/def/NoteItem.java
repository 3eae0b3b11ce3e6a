package def;

import com.obvinor.mimikkoui.note.model.beans.Note;

/**
 * One row of the note list: a note, a to-do list or a folder, with what the list shows of it.
 */
public class NoteItem {

    public static final int TYPE_NOTE = 0;
    public static final int TYPE_DIR = 1;
    public static final int TYPE_TODO = 2;

    public long id;
    public String title;
    public int type;
    public long parentId;
    public long contentId;
    public long updateTime;
    public int childNum;
    public String letterId;
    /** The start of the note's text, for the list. */
    public String summary;
    public boolean locked;

    public NoteItem() {
    }

    public NoteItem(Note note, String summary, boolean locked) {
        this.id = note.getId();
        this.title = note.getTitle();
        this.type = note.getType();
        this.parentId = note.getParentId();
        this.contentId = note.getContentId();
        this.updateTime = note.getUpdateTime();
        this.childNum = note.getChildNum();
        this.letterId = note.getLetterId();
        this.summary = summary;
        this.locked = locked;
    }

    public boolean isDir() {
        return type == TYPE_DIR;
    }

    public boolean isTodo() {
        return type == TYPE_TODO;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean canDelete() {
        return true;
    }

    /** Folders stay where they are; notes and lists move between folders. */
    public boolean canMove() {
        return !isDir();
    }

    public boolean canRename() {
        return isDir();
    }

    public boolean canLock() {
        return !isDir();
    }
}
