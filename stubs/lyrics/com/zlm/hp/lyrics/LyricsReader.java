// A small working replacement for the lyrics library: reads LRC text ("[mm:ss.xx]line") into timed lines.
package com.zlm.hp.lyrics;

import com.zlm.hp.lyrics.model.LyricsInfo;
import com.zlm.hp.lyrics.model.LyricsLineInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LyricsReader {
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    private LyricsInfo lyricsInfo = new LyricsInfo();

    /**
     * Parses lrcText into lines ordered by start time (a line with several time tags is used at
     * each of them; tags without a time, such as [ti:...], are skipped) and saves saveText into
     * saveFile.
     */
    public void readLrcText(String lrcText, String saveText, File saveFile) throws IOException {
        List<LyricsLineInfo> list = new ArrayList<LyricsLineInfo>();
        for (String line : lrcText.split("\\r?\\n")) {
            line = line.trim();
            Matcher m = TIME_TAG.matcher(line);
            List<Integer> times = new ArrayList<Integer>();
            int end = 0;
            while (m.find() && m.start() == end) {
                String frac = m.group(3) == null ? "000" : (m.group(3) + "00").substring(0, 3);
                times.add(Integer.parseInt(m.group(1)) * 60000 + Integer.parseInt(m.group(2)) * 1000
                        + Integer.parseInt(frac));
                end = m.end();
            }
            for (Integer time : times) {
                LyricsLineInfo lineInfo = new LyricsLineInfo();
                lineInfo.setStartTime(time);
                lineInfo.setLineLyrics(line.substring(end).trim());
                list.add(lineInfo);
            }
        }
        // A stable sort: lines with the same time keep their order in the text.
        Collections.sort(list, new Comparator<LyricsLineInfo>() {
            @Override
            public int compare(LyricsLineInfo a, LyricsLineInfo b) {
                return Integer.compare(a.getStartTime(), b.getStartTime());
            }
        });
        TreeMap<Integer, LyricsLineInfo> lines = new TreeMap<Integer, LyricsLineInfo>();
        for (LyricsLineInfo lineInfo : list) {
            lines.put(lines.size(), lineInfo);
        }
        lyricsInfo = new LyricsInfo();
        lyricsInfo.setLyricsLineInfoTreeMap(lines);

        FileOutputStream out = new FileOutputStream(saveFile);
        try {
            out.write(saveText.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    public LyricsInfo getLyricsInfo() {
        return lyricsInfo;
    }
}
