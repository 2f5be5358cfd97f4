package com.fenlerel.msdict.engine.core;

import com.fenlerel.document.Article;
import com.fenlerel.markup.MarkupNode;
import com.fenlerel.msdict.dictionary.core.DictionaryDescriptor;
import com.fenlerel.msdict.engine.core.uri.UriChecks;
import com.fenlerel.msdict.viewer.dictionaries.RenderTask;
import com.fenlerel.msdict.viewer.text.TextMarkup;
import com.fenlerel.richtext.Node;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An open dictionary, read from its text file: header lines "@key value" (label, locale, match,
 * about, and "@toc level<TAB>label[<TAB>headword]" for the contents), then one line per entry,
 * "headword markup<TAB>article markup", sorted by the plain headword in lower case.
 */
public class DictionaryEngine {
    protected final String path;
    String label;
    String about = "";
    Locale locale = Locale.ROOT;
    int matchOptions = WordMatcher.IGNORE_CASE;
    final List<String> headwords = new ArrayList<>();
    final List<String> words = new ArrayList<>();
    final List<String> articles = new ArrayList<>();
    final List<String[]> toc = new ArrayList<>();

    public DictionaryEngine(String path, InputStream in) throws IOException {
        this.path = path;
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            if (line.startsWith("@")) {
                String[] kv = line.substring(1).split(" ", 2);
                switch (kv[0]) {
                    case "label": label = kv[1]; break;
                    case "locale": locale = new Locale(kv[1]); break;
                    case "match": matchOptions = Integer.parseInt(kv[1]); break;
                    case "about": about = kv[1]; break;
                    case "toc": toc.add(kv[1].split("\t")); break;
                }
                continue;
            }
            String[] entry = line.split("\t", 2);
            headwords.add(entry[0]);
            words.add(TextMarkup.toPlainText(entry[0]));
            articles.add(entry[1]);
        }
    }

    public String getPath() {
        return path;
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return words.size();
    }

    /** The plain headword of entry index. */
    public String getWord(int index) {
        return words.get(index);
    }

    /** The headword markup of entry index. */
    public String getHeadword(int index) {
        return headwords.get(index);
    }

    /** The category of entry index: the top contents section listing it, else the dictionary label. */
    public String getCategory(int index) {
        String category = label;
        for (String[] line : toc) {
            if (line[0].equals("0"))
                category = line[1];
            else if (line.length > 2 && line[2].equals(words.get(index)))
                return category;
        }
        return label;
    }

    public Locale getMatchRules() {
        return locale;
    }

    public int getMatchOptions() {
        return matchOptions;
    }

    /** The index of the first entry not before word (the entry count when there is none). */
    public int find(String word) {
        String key = WordMatcher.fold(word, locale, matchOptions);
        int lo = 0, hi = words.size();
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (WordMatcher.fold(words.get(mid), locale, matchOptions).compareTo(key) < 0)
                lo = mid + 1;
            else
                hi = mid;
        }
        return lo;
    }

    /** The index of the entry whose headword is word, or -1. */
    public int indexOf(String word) {
        int index = find(word);
        return index < words.size() && WordMatcher.fold(words.get(index), locale, matchOptions)
                .equals(WordMatcher.fold(word, locale, matchOptions)) ? index : -1;
    }

    /** The plain text of the article of headword, or null when there is none. */
    public String getDefinition(String headword) {
        int index = indexOf(headword);
        return index < 0 ? null : TextMarkup.toPlainText(articles.get(index));
    }

    /** A new node holding the about text of the dictionary. */
    public Node getAboutNode() {
        Node body = Node.create(2);
        TextMarkup.parse(about, body);
        return body;
    }

    public Article getArticle(int index) {
        Article article = new Article(words.get(index));
        TextMarkup.parse("<p><b>" + headwords.get(index) + "</b></p>" + articles.get(index), article);
        return article;
    }

    /** The contents, or the part of them under the section label; null when there are none. */
    public Article getContents(String section) {
        int from = section == null ? 0 : -1, to = toc.size();
        for (int i = 0; section != null && i < toc.size(); i++)
            if (toc.get(i)[1].equals(section))
                from = i;
        if (from < 0)
            return null;
        for (int i = from + 1; section != null && i < toc.size(); i++)
            if (level(i) <= level(from)) {
                to = i;
                break;
            }
        if (from >= to)
            return null;
        Article root = new Article(section == null ? label : section);
        Node list = root.addChild(8);
        List<Node> lists = new ArrayList<>();
        for (int i = from; i < to; i++) {
            int depth = level(i) - level(from);
            while (lists.size() > depth)
                list = lists.remove(lists.size() - 1);
            if (depth > lists.size()) {
                lists.add(list);
                list = list.getLastChild().addChild(8);
            }
            String[] line = toc.get(i);
            Node item = list.addChild(9);
            item.setAttribute(1, line.length > 2 ? line[2] : line[1]);
            Node first = item.addChild(line.length > 2 ? 7 : 1);
            if (line.length > 2) {
                first.setAttribute(1, "?a=2&w=" + line[2]);
                first = first.addChild(1);
            }
            first.setText(line[1]);
        }
        return root;
    }

    int level(int tocIndex) {
        return Integer.parseInt(toc.get(tocIndex)[0]);
    }

    /** A list of links to the articles whose text contains every word of query. */
    public Article searchText(String query) {
        Article root = new Article(query);
        Node list = root.addChild(8);
        String[] terms = query.toLowerCase(locale).trim().split("\\s+");
        for (int i = 0; i < articles.size(); i++) {
            String text = TextMarkup.toPlainText(articles.get(i)).toLowerCase(locale);
            boolean all = true;
            for (String term : terms)
                all &= text.contains(term);
            if (all)
                addLink(list, i);
        }
        return root;
    }

    /** A list of links to the entries whose headword is spelt like word. */
    public Article searchSpelling(String word) {
        Article root = new Article(word);
        Node list = root.addChild(8);
        String key = WordMatcher.fold(word, locale, matchOptions);
        for (int i = 0; i < words.size(); i++)
            if (HeadwordMatcher.matchSpelling(WordMatcher.fold(words.get(i), locale, matchOptions), key))
                addLink(list, i);
        return root;
    }

    void addLink(Node list, int index) {
        Node link = list.addChild(9).addChild(7);
        link.setAttribute(1, "?idx=" + index);
        link.addChild(1).setText(words.get(index));
    }

    /**
     * Serves the query of a task's URL; the callbacks go to the main thread. Word look-ups report
     * the nearest headword. A word-list look-up (action 0) becomes the last word-list search, whose
     * rows are all the headwords, and gives the list of headwords spelt like the word; other
     * look-ups (action 2, contents entries) give the article of the word.
     */
    public void serve(final RenderTask task, final String url, UriChecks q) throws IOException {
        final String word = q.getWord();
        if (q.isLocate()) {
            final Article toc = getContents(null);
            if (toc != null)
                task.post(() -> task.result(label, toc, url));
        } else if (q.getResource() != null) {
            final InputStream in = task.getManager().openResource(path, q.getResource());
            final boolean audio = UriChecks.isAudioUrl(url);
            task.post(() -> {
                if (audio)
                    task.onAudioLoaded(url, 2, in);
                else
                    task.onImageLoaded(url, 1, in);
            });
        } else if (q.getKind() == 1 && q.getAction() == 1) {
            final Article section = getContents(word);
            task.post(() -> {
                if (section != null)
                    task.result(word, section, url);
                else
                    task.notFound(word);
            });
        } else if (q.getAction() == 3) {
            final int start = find(word);
            final Article list = searchText(word);
            task.post(() -> task.located(start));
            task.post(() -> task.result(word, list, url));
        } else if (q.getIndex() >= 0) {
            open(task, q.getIndex(), url);
        } else if (word != null) {
            final int start = find(word);
            task.post(() -> task.located(start));
            if (q.getAction() == 0 && q.getKind() < 0) {
                task.post(() -> {
                    task.getManager().setSearch(url, word, (DictionaryDescriptor) this);
                    task.onProgress();
                });
                final Article matches = searchSpelling(word);
                if (matches.getFirstChild().getFirstChild() != null)
                    task.post(() -> task.result(word, matches, url));
                else
                    task.post(() -> task.notFound(word));
            } else if (indexOf(word) < 0) {
                task.post(() -> task.notFound(word));
            } else {
                open(task, start, url);
            }
        }
    }

    void open(final RenderTask task, int index, final String url) {
        final Article article = getArticle(index);
        task.post(() -> task.result(article.getTitle(), article, url));
    }
}
