/*
 * Holds one paged list of ArticleModel.Article entries. Because ArticleList extends PageModel, the
 * paging members sit on the list and not on the outer model.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticleInfoModel implements Serializable {

    public ArticleList list;

    public ArticleList getList() {
        return list;
    }

    public void setList(ArticleList list) {
        this.list = list;
    }

    public class ArticleList extends PageModel implements Serializable{
        /**
         * The field is typed as ArrayList rather than List, so setItems accepts only that concrete
         * type.
         */
        public ArrayList<ArticleModel.Article> items;

        public ArrayList<ArticleModel.Article> getItems() {
            return items;
        }

        public void setItems(ArrayList<ArticleModel.Article> items) {
            this.items = items;
        }
    }

}
