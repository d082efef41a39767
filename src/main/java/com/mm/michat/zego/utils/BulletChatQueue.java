/*
 * A first-in first-out queue of bullet-chat text items held in a LinkedList. enQueue adds at the
 * tail, while QueuePeek reads and deQueue removes the head, so callers peek at an item and then
 * dequeue it. getList hands out the backing list itself, so changes made through it change the
 * queue.
 */
package com.mm.michat.zego.utils;

import com.mm.michat.zego.bean.BullectChatBean;

import java.util.LinkedList;

public class BulletChatQueue {
    private LinkedList list;

    public BulletChatQueue() {
        this.list = new LinkedList();
    }

    /**
     * 清空
     */
    public void clear() {
        if (list!=null){
            list.clear();
        }
    }

    /**
     * 是否为空
     */
    public boolean QueueEmpty() {
        if (list!=null){
            return list.isEmpty();
        }
        return true;
    }

    /**
     * 入队
     */
    public void enQueue(BullectChatBean.TextBean o) {
        if (list!=null){
            list.addLast(o);
        }

    }

    /**
     * 出队
     */
    public void deQueue() {
        if (list==null||list.isEmpty()) {
            return;
        }
        // Removes the head, the oldest item. On an empty queue it does nothing.
        list.remove(0);
    }

    /**
     * 大小
     */
    public int QueueLength() {
        if (list!=null){
            return list.size();
        }
        return 0;
    }


    /**
     * 查看头元素，队列为空时返回新的空元素
     */
    public BullectChatBean.TextBean QueuePeek() {
        if (list==null||list.size()==0) {
            // A new empty bean is returned instead of null, so QueueEmpty is the way to tell an
            // empty queue apart from a real item.
            return new BullectChatBean.TextBean();
        }
        return (BullectChatBean.TextBean) list.getFirst();
    }

    public LinkedList getList(){
        return list;
    }



}
