/*
 * Receives start, progress and complete-or-error notifications from ZipUtils' background
 * extraction tasks.
 */
package com.cyrifen.loader;

public interface ExtractListener
{
	void onStart();

	void onError();

	void onComplete();

	void onProgress();
}
