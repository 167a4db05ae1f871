/*
 * Holds task metadata with public fields that can also be set through setters. The nested builder
 * collects values through chained with calls and creates the object in build(). Empty or null
 * title, path and author are replaced by a fallback string, while url is copied as given and
 * timestamp stays 0 if never set. toString joins fixed labels with the field values.
 */
package app.ui.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 任务元数据（标题/路径/作者/URL/时间戳）。
 */
public class TaskInfo {
    public String title; // 标题
    public String author; //作者
    public String path; // PATH
    public String url; // URL
    public long timestamp; //时间戳

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public static class TaskInfoBuilder {
        public String title;
        public String path;
        public String url;
        public String author;
        /**
         * Stays 0 when withTimestamp is never called, and build() copies it unchanged.
         */
        public long timestamp;

        public TaskInfoBuilder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public TaskInfoBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        public TaskInfoBuilder withPath(String path) {
            this.path = path;
            return this;
        }

        public TaskInfoBuilder withAuthor(String author) {
            this.author = author;
            return this;
        }

        public TaskInfoBuilder withUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so Default(null) and Default("") both return
         * the fallback, while Default("a") returns "a".
         */
        public final String Default(String value) {
            return TextUtils.isEmpty(value) ? HexDecryptUtils.decrypt(new byte[]{}, 40) : value;
        }

        public TaskInfo build() {
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setTitle(Default(title));
            taskInfo.setPath(Default(path));
            taskInfo.setAuthor(Default(author));
            taskInfo.setTimestamp(timestamp);
            // Unlike the text fields, url does not go through Default, so a missing url stays null
            // in the built object.
            taskInfo.setUrl(url);
            return taskInfo;
        }
    }

    @Override
    public String toString() {
        // Title, path, author and url are followed by a quote character. Any null field prints as
        // "null", which is only possible for url after build() or for fields left unset on a
        // directly created TaskInfo.
        return Base64DecryptUtils.decrypt(new byte[]{}, 17) + title + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 14) + path + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 238) + author + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 125) + url + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 188) + timestamp +'}';
    }
}
