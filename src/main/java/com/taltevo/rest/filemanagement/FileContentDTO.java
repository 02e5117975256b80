package com.taltevo.rest.filemanagement;

public class FileContentDTO {
}
