/*
 * Runs JavaScript in the page shown by a WebView. Each public method posts a Runnable to the
 * WebView, so callers on any thread are served on the view's own thread, and that Runnable loads a
 * javascript: URL built from the arguments. Text placed inside quotes passes through escapeJs
 * first.
 */
package com.obtevex.gratis.tfilmss;

import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Metodos
{
    private WebView web;
    private List<Method> metodosGenerales = new ArrayList<>();

    public Metodos(WebView web)
    {
        super();
        this.web = web;

    }

    // Escapes text so it can sit inside a single-quoted JavaScript string
    private static String escapeJs(String text)
    {
        if (text == null)
        {
            return null;
        }
        // Backslashes are doubled first; done later, they would also double the backslash just
        // added before a quote. Example: it's becomes it\'s. A null text stays null and is joined
        // into the script as the word null.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public void alert(final String msg)
    {
        web.post(new Runnable()
        {
            @Override
            public void run()
            {
                String str = "javascript: alert('" + escapeJs(msg) + "');";
                web.loadUrl(str);
            }
        });
    }

    public void fadeIn(final String id, final String time)
    {
        web.post(new Runnable()
        {
            @Override
            public void run()
            {
                // The page must define $ for this to run; time is inserted without quotes, so
                // "400" gives fadeIn(400).
                String str = "javascript: $('" + escapeJs(id) + "').fadeIn(" + time + ");";
                web.loadUrl(str);
            }
        });
    }

    public void fadeOut(final String id, final String time)
    {
        web.post(new Runnable()
        {
            @Override
            public void run()
            {
                String str = "javascript: $('" + escapeJs(id) + "').fadeOut(" + time + ");";
                web.loadUrl(str);
            }
        });
    }

    public void setActivity(final String html)
    {
        web.post(new Runnable()
        {
            @Override
            public void run()
            {
                 String str = "javascript:window.location.href = '"+escapeJs(html)+"';";
                 web.loadUrl(str);
            }
        });
    }
}
