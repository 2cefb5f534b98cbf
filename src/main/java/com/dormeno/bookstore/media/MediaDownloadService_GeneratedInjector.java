/*
 * Declares the single hook through which a Dagger component injects a MediaDownloadService.
 */
package com.dormeno.bookstore.media;

public interface MediaDownloadService_GeneratedInjector {  void injectMediaDownloadService(MediaDownloadService mediaDownloadService) ;
}
