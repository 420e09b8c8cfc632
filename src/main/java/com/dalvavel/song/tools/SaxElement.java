/*
 * Wraps a jsoup Element so HTML can be parsed once and walked with CSS selectors. Each query
 * returns fresh wrappers around the matched elements, which can be queried further.
 */
package com.dalvavel.song.tools;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/*
    html 解析 (jsoup), CSS 选择器
 */
public class SaxElement {
    Element element;

    public SaxElement(String html) {
        this.element = Jsoup.parse(html);
    }

    SaxElement(Element element) {
        this.element = element;
    }

    /**
     * Matches come in document order. The result is an empty list, never null, when nothing
     * matches.
     */
    public List<SaxElement> list(String selector) {
        List<SaxElement> list = new ArrayList<>();
        for (Element item : element.select(selector)) {
            list.add(new SaxElement(item));
        }
        return list;
    }

    /**
     * The first match, or null when nothing matches.
     */
    public SaxElement getChild(String selector) {
        Element child = element.selectFirst(selector);
        return child == null ? null : new SaxElement(child);
    }

    /**
     * jsoup returns an empty string, not null, for an attribute the element lacks.
     */
    public String attr(String name) {
        return element.attr(name);
    }

    public String text() {
        return element.text();
    }

    public String src() {
        return element.attr("src");
    }
}
