/*
 * Holds one parsed notice: parseNotices fills it and NoticeDialog reads it. code picks the display
 * rule, type picks what the button does, and id sets the display order, largest first.
 */
package app.notice.dialog;

public class NoticeItem {

    public String key;
    public String title;
    public String content;
    public int type;
    public int code;
    /**
     * Set only for code 1003 notices; for any other code it stays 0.
     */
    public int maxCount;
    public int id;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }
}
