/*
 * Binds the generic ViewModelAccessor to GalleryViewModel, so implementations expose that model.
 */
package com.weldavio.gallery.viewmodel

interface GalleryViewModelAccessor : ViewModelAccessor<GalleryViewModel>
