package com.cyrifen.loader;

/**
 * One file to download, with what the effect store knows of it (paster and category).
 */
public class DownloadTask {
    private int taskId;
    private int id;
    private String url;
    private String path;
    private int type;
    private int priority;
    private int status;
    private int downloadState;
    private int effectType;
    private String name;
    private String icon;
    private String md5;
    private String previewUrl;
    private int sort;
    private int categoryId;
    private String categoryName;
    private String categoryDescription;
    private String categoryIcon;
    private int categoryIsNew;
    private int categoryLevel;
    private String categoryPreviewUrl;
    private int categorySort;

    /**
     * @return the downloader's id (from url and path), set when the task is added
     */
    public int getTaskId() {
        return taskId;
    }

    void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * @return the item's own id, or the downloader's id when none was set
     */
    public int getId() {
        return id != 0 ? id : taskId;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the key a task is known by: its url and path
     */
    public String getKey() {
        return url + "|" + path;
    }

    public String getTag() {
        return getKey();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public int getEffectType() {
        return effectType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public int getCategoryIsNew() {
        return categoryIsNew;
    }

    public void setCategoryIsNew(int categoryIsNew) {
        this.categoryIsNew = categoryIsNew;
    }

    public int getCategoryLevel() {
        return categoryLevel;
    }

    public void setCategoryLevel(int categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public String getCategoryPreviewUrl() {
        return categoryPreviewUrl;
    }

    public void setCategoryPreviewUrl(String categoryPreviewUrl) {
        this.categoryPreviewUrl = categoryPreviewUrl;
    }

    public int getCategorySort() {
        return categorySort;
    }

    public void setCategorySort(int categorySort) {
        this.categorySort = categorySort;
    }
}
