/*
 * Declares the hook a Dagger component uses to inject a MediaPlayerService.
 */
package com.dormeno.bookstore.media;

public interface MediaPlayerService_GeneratedInjector {  void injectMediaPlayerService(MediaPlayerService mediaPlayerService) ;
}
