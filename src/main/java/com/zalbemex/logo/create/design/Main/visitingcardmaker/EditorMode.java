package com.zalbemex.logo.create.design.Main.visitingcardmaker;

/**
 * The business-card editor declares a field of this type (editorMode) that no code reads or
 * writes. It has no members.
 */
public class EditorMode {
}
