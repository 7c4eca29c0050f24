package com.pelralix.data.models.pagecategory;

/**
 * Only the type of an unused field in the navigation fragments; no member of it is called.
 */
public class PageCategoriesContent {
}
