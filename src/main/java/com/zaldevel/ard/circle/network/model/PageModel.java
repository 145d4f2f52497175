package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

/**
 * Paging state of a list answer: the page this answer holds and how many pages there are.
 */
public class PageModel implements Serializable {
    public int page;
    public int totalPage;
}
