package com.solsanex.ndt.fragment;

import com.solsanex.ndt.model.Topic;

/**
 * Search of the question bank by question text; subclasses only give the rows. The default layout
 * holds the search field and the toolbar.
 */
public abstract class TopicSearchFragment extends BaseRefreshFragment<Topic> {
    @Override
    protected String getUrl() {
        return "/exam/searchQuestion.htm";
    }

    @Override
    protected Class getEntity() {
        return Topic.class;
    }

    @Override
    protected String getSearchKey() {
        // Name of the request parameter that carries the typed question text.
        return "questionLike";
    }
}
