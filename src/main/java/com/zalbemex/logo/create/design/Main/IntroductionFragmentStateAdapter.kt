/*
 * Supplies ViewPager2 pages from a list of PageItem records, each holding a title, a fragment
 * class name and a cached fragment. Pages are appended with addPageItem. createFragment looks up
 * the item at the requested position. If the item has no cached fragment, it builds one through
 * the FragmentManager's factory using the class name, then stores the fragment back on the item.
 * Item IDs equal positions.
 */
package com.zalbemex.logo.create.design.Main

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class IntroductionFragmentStateAdapter
    (
    context: Context,
    fm: FragmentManager,
    lifecycle:Lifecycle
): FragmentStateAdapter(fm,lifecycle) {


    // Equality and hash use only title and className; the cached fragment is left out of both and
    // is not written to the parcel.
    class PageItem(
        private val title: String,
        val className: String
    ) : Parcelable {
        var fragment: Fragment? = null

        override fun toString(): String {
            return "PageItem(title=$title, clazz=$className)";
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + className.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PageItem) return false

            if (title != other.title) return false
            if (className != other.className) return false

            return true
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(className)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PageItem> {
            override fun createFromParcel(parcel: Parcel): PageItem {
                // Reads the two strings in the order writeToParcel wrote them; a null string
                // throws here.
                return PageItem(parcel.readString()!!,parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PageItem?> {
                return arrayOfNulls(size)
            }
        }

    }

    private val fragments:MutableList<PageItem> = mutableListOf()
    private val context:Context = context
    private val fragmentFactory:FragmentFactory = fm.fragmentFactory

    // A position outside 0 until getItemCount() throws IndexOutOfBoundsException.
    fun getPageItem(index:Int):PageItem= synchronized(fragments){
        fragments[index]
    }


    override fun getItemCount(): Int =fragments.size;


    override fun createFragment(position: Int): Fragment {
        //获取指定位置模型
        val item =getPageItem(position)
        //获取模型中的fragment对象
        var fragment = item.fragment;
        //fragment为空 则使用fragment工厂（FragmentFactory）类进行实例化
        if (fragment == null) {
            // className must name a Fragment subclass that the context's class loader can load.
            fragment = fragmentFactory.instantiate(
                context.classLoader,
                //className在fragments(MutableList<PageItem>)集合里面添加项目时就已经初始化
                item.className
            )
        }
        //将新获得的fragment存回模型集合中
        item.fragment = fragment;
        return fragment;
    }

    // Appends at the end, so with two pages already added the new one takes position 2.
    fun addPageItem(fragment: PageItem){
        fragments.add(fragment);
    }

    override fun getItemId(position: Int): Long = position.toLong();
}
