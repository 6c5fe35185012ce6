/*
 * Prints one HWF request record to logcat as a single text split into chunks. hwfRequestLog first
 * lets appendMethods add a few caller stack frames, then adds the fixed request fields, then only
 * the optional sections that have content, with JSON indented by toJson. The tag and the one
 * shared Settings instance are static, so init and the Settings setters change the output of every
 * later call.
 */
package com.cynoto.support.orhanobutlooger;

import android.text.TextUtils;
import android.util.Log;

import com.cynoto.support.orhanobutlooger.hwf.HWFRequestLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志打印：HWF请求日志按块输出到logcat，可选附带调用方法栈。
 */
public final class Logger {

    private static final String DEFAULT_TAG = "HWFRequest";
    private static final int JSON_INDENT = 2;
    /**
     * Logcat cuts off long entries, so the text goes out in pieces of at most this many chars.
     */
    private static final int CHUNK_SIZE = 4000;

    private static final Settings settings = new Settings();
    private static String tag = DEFAULT_TAG;

    private Logger() {
    }

    public static Settings init(String tag) {
        Logger.tag = tag;
        return settings;
    }

    /**
     * Prints the request and response of one HWF call under the current tag. Nothing is printed
     * with LogLevel.NONE or a null log.
     */
    public static void hwfRequestLog(HWFRequestLog log) {
        // Only LogLevel.NONE silences output; any other level prints the full record.
        if (log == null || settings.logLevel == LogLevel.NONE) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        appendMethods(builder);
        builder.append(log.getReqUrl()).append('\n')
                .append(log.getReqMethod()).append('\n')
                .append(log.getRespResult()).append('\n')
                .append(log.getUseTimeDesc()).append('\n')
                .append(log.getHttpCode()).append('\n');
        if (log.getReqMsgJson() != null) {
            builder.append(log.getReqMsgJsonPrefix()).append('\n').append(toJson(log.getReqMsgJson())).append('\n');
        }
        if (log.getReqMsgPostParams() != null) {
            builder.append(log.getReqMsgPostParamsPrefix()).append('\n').append(toJson(log.getReqMsgPostParams())).append('\n');
        }
        // JSON sections are skipped only when null, while text sections are skipped when null or
        // empty, since TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(log.getReqMsgGetParams())) {
            builder.append(log.getReqMsgGetParamsPrefix()).append('\n').append(log.getReqMsgGetParams()).append('\n');
        }
        if (!TextUtils.isEmpty(log.getReqMsgFiles())) {
            builder.append(log.getReqMsgFilesPrefix()).append('\n').append(log.getReqMsgFiles()).append('\n');
        }
        if (log.getRespMsgJson() != null) {
            builder.append(log.getRespMsgJsonPrefix()).append('\n').append(toJson(log.getRespMsgJson()));
        }
        String text = builder.toString();
        // Example: 9500 chars give three Log.d calls, for chars 0-3999, 4000-7999 and 8000-9499;
        // an empty text gives none.
        for (int i = 0; i < text.length(); i += CHUNK_SIZE) {
            Log.d(tag, text.substring(i, Math.min(text.length(), i + CHUNK_SIZE)));
        }
    }

    /**
     * methodCount frames of the caller's stack, skipping this class and methodOffset more frames.
     */
    private static void appendMethods(StringBuilder builder) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int start = 0;
        // Starts just past the last frame of this class, which skips this class's frames and the
        // stack-reading frames before them; if none is found, start stays 0. If that frame is at
        // index 3, offset 0 and count 2 print frames 4 and 5.
        for (int i = 0; i < trace.length; i++) {
            if (Logger.class.getName().equals(trace[i].getClassName())) {
                start = i + 1;
            }
        }
        start += settings.methodOffset;
        // Stops at the end of the trace, so fewer frames than methodCount may print.
        for (int i = start; i < trace.length && i < start + settings.methodCount; i++) {
            builder.append(trace[i].getClassName()).append('.').append(trace[i].getMethodName())
                    .append(" (").append(trace[i].getFileName()).append(':').append(trace[i].getLineNumber()).append(")\n");
        }
    }

    private static String toJson(JSONObject json) {
        try {
            // Indents nested JSON by two spaces; if that throws, the compact form is used instead.
            return json.toString(JSON_INDENT);
        } catch (JSONException e) {
            return json.toString();
        }
    }

    public static final class Settings {
        private int methodCount = 2;
        private int methodOffset = 0;
        private LogLevel logLevel = LogLevel.FULL;

        public Settings methodCount(int methodCount) {
            // Negative counts become 0, which prints no frames.
            this.methodCount = methodCount < 0 ? 0 : methodCount;
            return this;
        }

        public Settings methodOffset(int methodOffset) {
            this.methodOffset = methodOffset;
            return this;
        }

        public Settings logLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }
}
