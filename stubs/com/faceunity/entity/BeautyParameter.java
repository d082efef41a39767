// Stand-in for FaceUnity Nama beauty SDK (not served): the user's saved beauty values, parsed by Gson.
package com.faceunity.entity;

/** Beauty values saved on the server; the fields the renderer would use are not known here. */
public class BeautyParameter {
}
