/*
 * Serves search suggestions through a content provider. `attachInfo` builds a URI matcher for the
 * package-name authority, and `query` rejects selections, arguments and sort orders. It then
 * routes suggestion URIs to `getSuggestions` and shortcut URIs to `getShortcuts`. `getSuggestions`
 * posts a `SuggestionsTask` to the main thread and blocks until it is notified, then returns the
 * task's cursor. Inserts, updates and deletes are refused. `buildQueryString` is a separate static
 * helper that flattens part of a `QueryNode` tree into a string.
 */
package com.fenlerel.msdict.viewer;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.fenlerel.query.QueryNode;

public class SearchSugguestionsProvider extends ContentProvider {
	/**
	 * Suggestion columns: row id, two text lines and the intent data sent when a suggestion is
	 * chosen.
	 */
	static final String[] COLUMNS = new String[] {
        "_id",
        SearchManager.SUGGEST_COLUMN_TEXT_1,
        SearchManager.SUGGEST_COLUMN_TEXT_2,
        SearchManager.SUGGEST_COLUMN_INTENT_DATA
};
	
	private UriMatcher matcher;
	/**
	 * Each path is registered both bare and with a trailing segment, so a URI with a search term
	 * after the path matches too.
	 */
	private static UriMatcher buildUriMatcher(String authority) {
        Log.d("MSDict", "buildUriMatcher(" + authority + ")");
        UriMatcher matcher =  new UriMatcher(UriMatcher.NO_MATCH);

        // to get suggestions...
        matcher.addURI( authority, SearchManager.SUGGEST_URI_PATH_QUERY, 0 /* SEARCH_SUGGEST */);
        matcher.addURI( authority, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", 0 /* SEARCH_SUGGEST */);

        // to handle shortcut selection (when user selects a suggestion)
        matcher.addURI( authority, SearchManager.SUGGEST_URI_PATH_SHORTCUT, 1 /* SEARCH_SHORTCUT */);
        matcher.addURI( authority, SearchManager.SUGGEST_URI_PATH_SHORTCUT + "/*", 1 /* SEARCH_SHORTCUT */);
        
        return matcher;
	}
	
	private Cursor getShortcuts(String query, String[] projection) {
		// Shortcut refresh always yields no cursor.
		return null;
	}
	
	/**
	 * Must run off the main thread: the calling thread waits for a task queued on the main looper,
	 * and a caller on that looper would block the very queue that runs the task.
	 */
	private Cursor getSuggestions(String query, String[] projection) {
        //Search the dictionary for terms that match query
		Cursor cursor = null;

    	Log.d("MSDict", "getSuggestions");

		if(query == null) {
	    	Log.w("MSDict", "DONE [query==null]");
	    	return null;
		}

		SuggestionsTask task = new SuggestionsTask(this, query);
		// Because the monitor is held while posting, a task that synchronizes on itself to notify
		// cannot do so until `wait()` has released it, so the notification can't arrive before the
		// wait starts.
		synchronized (task) {
			try {
		    Handler handler = new Handler(getContext().getMainLooper());
			handler.post(task);
			Log.d("MSDict", "waiting...");
			task.wait();

	    	Log.d("MSDict", "query='" + query + "' DONE");
			cursor = task.getCursor();
			} catch (InterruptedException e) {
		    	Log.w("MSDict", "query='" + query + "' DONE [interupted]");
			}
		}
		
		
    	return cursor;
    }
    

	/**
	 * Collects text from `node` forward in `next()` order, stopping at the next sibling of the
	 * nearest ancestor that has one (or at the end when none does). Type 1 adds the node's text,
	 * types 10 and 11 only request a space, type 13 adds `?`, and other types are ignored. For
	 * example, types 1("cat"), 10, 13 and 1("s") give "cat ?s"; a leading 10 yields a leading
	 * space.
	 */
	static String buildQueryString(QueryNode node){
    	QueryNode end = null;
    	
		for(end = node.getParent(); end != null; end = end.getParent()) {
    		if(end.getNextSibling() != null) {
    			end = end.getNextSibling();
    			break;
    		}
		}
		
    	StringBuilder sb = new StringBuilder();
    	
    	boolean pendingSpace = false;
    	
    	for(; node != end; node = node.next()) {
    		switch(node.getType()) {
    			case 1:
    				if(pendingSpace) {
    					sb.append(' ');
    				}
    				sb.append(node.toString());
    				pendingSpace = false;
    			break;
    			case 10:
    			case 11:
    				pendingSpace = true;
    			break;
    			case 13:
    				if(pendingSpace) {
    					sb.append(' ');
    				}
    				
    				sb.append('?');

    				pendingSpace = false;
    				break;
    		}
    	}
    	
    	return sb.toString();
	}
	   
    @Override
    public void attachInfo(Context context, ProviderInfo info){
        // The matcher must exist before the framework can route calls, so it is built ahead of
        // `super.attachInfo`. It recognises only URIs whose authority equals the package name.
        matcher = buildUriMatcher( context.getPackageName() );
    	super.attachInfo(context, info);
    }

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		String type = null;

        // Unmatched URIs get a null type.
        switch( matcher.match( uri )) {
            case 0 /* SEARCH_SUGGEST */ :
                type = SearchManager.SUGGEST_MIME_TYPE;
                break;
            case 1 /* SEARCH_SHORTCUT */:
                type = SearchManager.SHORTCUT_MIME_TYPE;
                break;
        }

        return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] args, String sortOrder) {
        Cursor cursor = null;
        String query = null;

        // The search framework passes the term in the URI path, so any selection, selection
        // arguments or sort order are treated as caller errors.
        if( !TextUtils.isEmpty(selection) )
            throw new IllegalArgumentException( "selection not allowed for " + uri );

        if( args != null && args.length != 0 )
            throw new IllegalArgumentException( "selectionArgs not allowed for " + uri );

        if( !TextUtils.isEmpty(sortOrder) )
            throw new IllegalArgumentException( "sortOrder not allowed for " + uri );

        switch( matcher.match( uri ) ) {
            case 0 /* SEARCH_SUGGEST */ :
                if( uri.getPathSegments().size() > 1 ) {
                    query = uri.getLastPathSegment();
                }
                
                cursor = getSuggestions(query, projection);
                
                break;
            case 1 /* SEARCH_SHORTCUT */:
                if( uri.getPathSegments().size() > 1 ) {
                    query = uri.getLastPathSegment();
                }
                cursor = getShortcuts(query, projection);
                break;
                
            default:
                throw new IllegalArgumentException("Unknown URL " + uri );
        }

        return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
	}
}
